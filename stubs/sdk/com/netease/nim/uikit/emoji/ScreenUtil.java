package com.netease.nim.uikit.emoji;

import android.content.res.Resources;

/** Stand-in for NIM uikit's ScreenUtil (uikit is a source module, never published). */
public class ScreenUtil {
    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
