package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK's file attachment: the local path (set once the file is on the
 * device) and the URL the file is downloaded from (set when it is sent).
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        return null;
    }
}
