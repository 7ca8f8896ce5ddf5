package com.belbenia.belbenia.message.chat.attachment;

public class CustomAttachment {
    private int type;

    public int getType() {
        return type;
    }
}
