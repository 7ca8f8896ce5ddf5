/*
 * Pairs one UserInfo with one YunInfo, both read-only through getters and null when absent.
 */
package com.belbenia.belbenia.bean;

public class ApplyListResponseBean {
    private UserInfo userInfo;
    private YunInfo yunInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }
}
