package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's session type (the SDK is not served here); the values the app
 * passes.
 */
public enum SessionTypeEnum {
    P2P
}
