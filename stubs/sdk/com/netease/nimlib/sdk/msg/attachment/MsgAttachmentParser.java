package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's parser of custom attachments (the JSON of MsgAttachment.toJson). */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
