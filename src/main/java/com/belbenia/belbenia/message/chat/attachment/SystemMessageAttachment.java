package com.belbenia.belbenia.message.chat.attachment;

/**
 * One system message of listSystemMessages: id (msgId of updateMessageStatus), type, title,
 * content, picture, read status (0 unread, 1 read) and time.
 */
public class SystemMessageAttachment {
    private int id;
    private int type;
    private String title;
    private String content;
    private String img;
    private int status;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
