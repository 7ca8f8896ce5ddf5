package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for AMap's search service settings (com.amap.api.services, a web service not served
 * here): the members the app calls. The privacy calls only record the user's answer.
 */
public class ServiceSettings {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
