package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's attachment status: not on the device yet, downloading, on the device, failed. */
public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
