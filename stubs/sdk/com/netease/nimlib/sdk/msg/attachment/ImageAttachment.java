package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's image attachment. */
public class ImageAttachment extends FileAttachment {
}
