package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK (native, not usable on the JVM): the attachment of a message;
 * a custom attachment travels as the JSON of toJson(true) and is read back by the parser the app
 * registers (MsgService.registerCustomAttachmentParser).
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
