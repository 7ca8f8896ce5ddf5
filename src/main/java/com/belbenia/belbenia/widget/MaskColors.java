package com.belbenia.belbenia.widget;

/**
 * Colours of the mask laid over album photos and videos.
 */
public class MaskColors {
    public static final int FIRED = 0xE6222222;
    public static final int RED_ENVELOPE = 0x99FB3F4E;
    public static final int SNAPCHAT = 0x99000000;
    public static final int FIRED_MASK = 0xE6222222;
    public static final int RED_ENVELOPE_MASK = 0x99FB3F4E;
    public static final int FIRE_MASK = 0x99000000;
}
