package com.belbenia.belbenia.message.chat.attachment;

import java.io.Serializable;

public class PlayAttachment implements Serializable {
    private String taskId;
    private String avatar;
    private int coin;

    public String getTaskId() {
        return taskId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }
}
