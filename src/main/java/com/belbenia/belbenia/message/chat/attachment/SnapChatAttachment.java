package com.belbenia.belbenia.message.chat.attachment;

public class SnapChatAttachment {
    private String path;

    public String getPath() {
        return path;
    }
}
