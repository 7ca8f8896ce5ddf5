/*
 * Keeps the avatar, nickname and register time as plain strings behind getters. No date parsing
 * happens here.
 */
package com.belbenia.belbenia.bean.respond;

/** An invited friend. */
public class ShareListBean {
    private String avatar;
    private String nickname;
    private String registerTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
