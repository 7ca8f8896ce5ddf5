package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;

/**
 * Stand-in for the NetEase IM SDK's login service: logs the process in as one IM account (the one
 * the app's backend hands out at login); an account without a token is refused (stays logged out).
 */
public class AuthService {
    public void login(LoginInfo info) {
        NIMClient.account = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())
                ? info.getAccount() : null;
    }

    public void logout() {
        NIMClient.account = null;
    }
}
