package com.netease.nimlib.sdk.msg.model;

/** Stand-in for the NetEase IM SDK's history query direction: messages older than the anchor. */
public enum QueryDirectionEnum {
    QUERY_OLD
}
