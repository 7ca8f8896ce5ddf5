package com.belbenia.belbenia.widget;

/**
 * Colour constants of the burn-after-reading viewer's mask (ARGB).
 */
public class AppColors {
    /** Over a burnt (read) image: almost opaque. */
    public static final int MASK_READ = 0xF0000000;
    /** Over an image not yet viewed: dark, the blurred picture shows through. */
    public static final int MASK_UNREAD = 0x99000000;
}
