/*
 * Holds one account's copy of a message in public fields that MessageBuilder and MsgService write
 * directly; in the SDK IMMessage is an interface, not a plain class, and here isTheSame matches
 * only on an equal non-null uuid.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's message, as one account's copy of it (each side keeps its own
 * copy with the same uuid). The public fields are the stand-in's own state (MessageBuilder and
 * MsgService fill them); the app reads the getters.
 */
public class IMMessage implements Serializable {
    public String uuid;
    public String sessionId;
    public SessionTypeEnum sessionType;
    public String fromAccount;
    public MsgTypeEnum msgType;
    public String content;
    public long time;
    public MsgDirectionEnum direct = MsgDirectionEnum.Out;
    public MsgStatusEnum status = MsgStatusEnum.sending;
    public AttachStatusEnum attachStatus = AttachStatusEnum.def;
    public MsgAttachment attachment;
    public Map<String, Object> remoteExtension;

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid != null && uuid.equals(other.uuid);
    }
}
