package com.belbenia.belbenia.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CustomAttachment implements MsgAttachment {
    private int type;

    public int getType() {
        return type;
    }
}
