package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's message types (the ones the app sends or shows). */
public enum MsgTypeEnum {
    text, image, video, custom
}
