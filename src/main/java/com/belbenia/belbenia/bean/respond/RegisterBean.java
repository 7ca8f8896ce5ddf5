/*
 * Carries a registration result, the new user's UserInfo and YunInfo. Each field stays null if
 * unset.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.YunInfo;

public class RegisterBean {
    private UserInfo userInfo;
    private YunInfo yunInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }
}
