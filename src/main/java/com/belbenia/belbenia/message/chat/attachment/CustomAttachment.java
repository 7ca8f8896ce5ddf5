package com.belbenia.belbenia.message.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the custom chat attachments: travels as {"type": type, "data": {...}} (CustomAttachParser
 * reads it back on the receiving side).
 */
public abstract class CustomAttachment implements MsgAttachment {
    /** A burn-after-reading image (SnapChatAttachment). */
    public static final int TYPE_SNAPCHAT = 2;
    /** A play reward (PlayAttachment). */
    public static final int TYPE_PLAY = 5;

    private int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
