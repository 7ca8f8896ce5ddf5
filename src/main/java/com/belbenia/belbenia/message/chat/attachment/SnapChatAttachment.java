package com.belbenia.belbenia.message.chat.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A burn-after-reading image: a file attachment (downloaded by the IM service) sent as the custom
 * type TYPE_SNAPCHAT; the local path stays on the sending device.
 */
public class SnapChatAttachment extends FileAttachment {
    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        if (data != null) {
            path = data.getString("path");
            url = data.getString("url");
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        if (!send && !TextUtils.isEmpty(path)) {
            data.put("path", path);
        }
        data.put("url", url);
        return CustomAttachParser.packData(CustomAttachment.TYPE_SNAPCHAT, data);
    }
}
