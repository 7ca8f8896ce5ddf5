package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the NetEase IM SDK (native, not usable on the JVM): a conversation of the recent
 * list, with the members the app calls.
 */
public interface RecentContact {
    MsgAttachment getAttachment();

    SessionTypeEnum getSessionType();
}
