package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for AMap's map SDK initializer (com.amap.api.maps, a map renderer not served here):
 * the members the app calls. The privacy calls only record the user's answer.
 */
public class MapsInitializer {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
