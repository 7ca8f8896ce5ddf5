package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK (native, not usable on the JVM): the attachment of a message.
 */
public interface MsgAttachment {
}
