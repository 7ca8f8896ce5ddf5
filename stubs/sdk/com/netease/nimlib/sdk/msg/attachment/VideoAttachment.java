package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's video attachment (no thumbnail is made here). */
public class VideoAttachment extends FileAttachment {
    public String getThumbPath() {
        return null;
    }
}
