/*
 * Carries a login response: a token, the user's UserInfo and YunInfo, a photo list and a row of
 * int flags. Every field is private and has only a getter, with no setter or constructor, so the
 * values are filled from outside this class's code and callers only read them.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.YunInfo;

import java.util.List;

public class LoginBean {
    private String token;
    private UserInfo userInfo;
    private YunInfo yunInfo;
    private List<PhotoInfo> photoInfos;
    /**
     * When the response leaves a flag out, its int field keeps Java's default of 0. A missing
     * token, info or list stays null.
     */
    private int isRegister;
    private int registerPay;
    private int wxSwitchOppo;
    private int searchShow;
    private int touristStatus;
    private int hidePop;
    private int oneselfSwitch;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public List<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getRegisterPay() {
        return registerPay;
    }

    public int getWxSwitchOppo() {
        return wxSwitchOppo;
    }

    public int getSearchShow() {
        return searchShow;
    }

    public int getTouristStatus() {
        return touristStatus;
    }

    public int getHidePop() {
        return hidePop;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }
}
