/*
 * Holds a single invite code string, read only through getInviteCode.
 */
package com.belbenia.belbenia.bean.respond;

public class ReceiveFreeCodeBean {
    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }
}
