package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's message status. */
public enum MsgStatusEnum {
    sending, success, fail, read, unread
}
