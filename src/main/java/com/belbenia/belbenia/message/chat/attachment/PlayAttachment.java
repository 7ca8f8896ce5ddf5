/*
 * Holds a play reward's task id, avatar and coin count under type TYPE_PLAY. parseData reads these
 * three keys from the "data" object of the custom attachment JSON and packData writes them back,
 * so the key names must match on both sides.
 */
package com.belbenia.belbenia.message.chat.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PlayAttachment extends CustomAttachment implements Serializable {
    private String taskId;
    private String avatar;
    private int coin;

    public PlayAttachment() {
        super(TYPE_PLAY);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    @Override
    protected void parseData(JSONObject data) {
        taskId = data.getString("taskId");
        avatar = data.getString("avatar");
        // getIntValue gives 0 when coin is absent, while a missing taskId or avatar stays null.
        coin = data.getIntValue("coin");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("taskId", taskId);
        data.put("avatar", avatar);
        data.put("coin", coin);
        return data;
    }
}
