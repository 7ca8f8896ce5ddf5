package com.belbenia.belbenia.message.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a custom attachment back from its JSON {"type": …, "data": {…}}; registered with the IM
 * service when the app starts. An unknown type gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        JSONObject data = object.getJSONObject("data");
        switch (object.getIntValue("type")) {
            case CustomAttachment.TYPE_SNAPCHAT:
                return new SnapChatAttachment(data);
            case CustomAttachment.TYPE_PLAY:
                PlayAttachment play = new PlayAttachment();
                play.fromJson(data);
                return play;
            default:
                return null;
        }
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }
}
