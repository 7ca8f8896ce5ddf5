package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's message service (native, talks to NetEase's servers): one
 * in-memory store shared by every account of the process. A sent message is kept in the sender's
 * history and a copy (same uuid) in the receiver's, whose recent contact counts it unread; custom
 * attachments travel as their JSON through the parser the app registered. A file is kept (copied
 * aside, as the IM service's file store) and given a URL; the other side downloads it from its URL
 * (the kept copy, or any http URL such as the app's object store).
 */
public class MsgService {
    /** account → other account → messages, oldest first */
    private static final Map<String, Map<String, List<IMMessage>>> history = new HashMap<>();
    /** account → other account → conversation, in order of last activity */
    private static final Map<String, LinkedHashMap<String, RecentContact>> recents = new HashMap<>();
    private static MsgAttachmentParser parser;

    /** A custom notification (not kept): the account logged in here gets those addressed to it, e.g. the backend's pushes. */
    public void sendCustomNotification(CustomNotification notification) {
        if (notification.getSessionId() != null && notification.getSessionId().equals(NIMClient.account)) {
            MsgServiceObserve.post(MsgServiceObserve.notifications, notification);
        }
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** Sends as the account logged in; fails (status fail) when none is, or when its file can't be read. */
    public void sendMessage(IMMessage message, boolean resend) {
        String me = NIMClient.account;
        message.fromAccount = me;
        message.direct = MsgDirectionEnum.Out;
        message.time = System.currentTimeMillis();
        message.status = me == null || !keep(message.attachment) ? MsgStatusEnum.fail : MsgStatusEnum.success;
        if (message.status == MsgStatusEnum.success) {
            if (message.attachment instanceof FileAttachment) {
                message.attachStatus = AttachStatusEnum.transferred;
            }
            synchronized (MsgService.class) {
                store(me, message.sessionId, message);
                store(message.sessionId, me, copyFor(message));
            }
        }
        MsgServiceObserve.post(MsgServiceObserve.status, message);
    }

    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (MsgService.class) {
            for (IMMessage m : messages(NIMClient.account, anchor.getSessionId())) {
                if (anchor.getTime() == 0 || m.getTime() <= anchor.getTime()) {
                    out.add(m);
                }
            }
        }
        out = new ArrayList<>(out.subList(Math.max(0, out.size() - limit), out.size()));
        if (!asc) {
            Collections.reverse(out);
        }
        return out;
    }

    /** The conversations of the account logged in, the latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> out;
        synchronized (MsgService.class) {
            out = new ArrayList<>(contacts(NIMClient.account).values());
        }
        Collections.reverse(out);
        return out;
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : queryRecentContactsBlock()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact;
        synchronized (MsgService.class) {
            contact = contacts(NIMClient.account).get(account);
        }
        if (contact != null && contact.unreadCount > 0) {
            contact.unreadCount = 0;
            MsgServiceObserve.post(MsgServiceObserve.recent, Collections.singletonList(contact));
        }
    }

    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        for (RecentContact contact : queryRecentContactsBlock()) {
            if (contact.unreadCount > 0) {
                contact.unreadCount = 0;
                changed.add(contact);
            }
        }
        MsgServiceObserve.post(MsgServiceObserve.recent, changed);
    }

    /** Drops the conversation from the recent list; its history stays. */
    public void deleteRecentContact(RecentContact contact) {
        synchronized (MsgService.class) {
            contacts(NIMClient.account).remove(contact.getContactId());
        }
    }

    /** Keeps the status the app gives the message (e.g. read) in the stored copy. */
    public void updateIMMessageStatus(IMMessage message) {
        IMMessage stored = find(message);
        if (stored != null) {
            stored.status = message.getStatus();
        }
    }

    /** Downloads the file of the message from its URL in the background, then reports its status. */
    public void downloadAttachment(IMMessage message, boolean thumb) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        message.attachStatus = AttachStatusEnum.transferring;
        new Thread(() -> {
            try (InputStream in = new URL(attachment.getUrl()).openStream()) {
                File file = File.createTempFile("nim-", ".download");
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                attachment.setPath(file.getPath());
                message.attachStatus = AttachStatusEnum.transferred;
            } catch (Exception e) {
                message.attachStatus = AttachStatusEnum.fail;
            }
            IMMessage stored = find(message);
            if (stored != null && stored != message) {
                ((FileAttachment) stored.getAttachment()).setPath(attachment.getPath());
                stored.attachStatus = message.attachStatus;
            }
            MsgServiceObserve.post(MsgServiceObserve.status, message);
        }).start();
    }

    /** The IM service's file store: a file being sent is copied aside and given a URL. */
    private static boolean keep(MsgAttachment attachment) {
        if (!(attachment instanceof FileAttachment) || ((FileAttachment) attachment).getUrl() != null) {
            return true;
        }
        FileAttachment file = (FileAttachment) attachment;
        try {
            File kept = File.createTempFile("nim-nos-", ".file");
            Files.copy(new File(file.getPath()).toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            file.setUrl(kept.toURI().toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The receiver's copy: incoming, unread, its file not on the device yet. */
    private static IMMessage copyFor(IMMessage sent) {
        IMMessage copy = new IMMessage();
        copy.uuid = sent.uuid;
        copy.sessionId = sent.fromAccount;
        copy.sessionType = sent.sessionType;
        copy.fromAccount = sent.fromAccount;
        copy.msgType = sent.msgType;
        copy.content = sent.content;
        copy.time = sent.time;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.unread;
        copy.remoteExtension = sent.remoteExtension == null ? null : new HashMap<>(sent.remoteExtension);
        if (sent.msgType == MsgTypeEnum.custom && parser != null && sent.attachment != null) {
            copy.attachment = parser.parse(sent.attachment.toJson(true));
        } else if (sent.attachment instanceof FileAttachment) {
            FileAttachment file = sent.attachment instanceof VideoAttachment ? new VideoAttachment() : new ImageAttachment();
            file.setUrl(((FileAttachment) sent.attachment).getUrl());
            copy.attachment = file;
        } else {
            copy.attachment = sent.attachment;
        }
        return copy;
    }

    private static void store(String account, String other, IMMessage message) {
        messages(account, other).add(message);
        RecentContact contact = contacts(account).remove(other);
        if (contact == null) {
            contact = new RecentContact();
            contact.contactId = other;
        }
        contact.last = message;
        if (message.getDirect() == MsgDirectionEnum.In) {
            contact.unreadCount++;
        }
        contacts(account).put(other, contact);
        if (account.equals(NIMClient.account)) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                MsgServiceObserve.post(MsgServiceObserve.receive, Collections.singletonList(message));
            }
            MsgServiceObserve.post(MsgServiceObserve.recent, Collections.singletonList(contact));
        }
    }

    private static IMMessage find(IMMessage message) {
        synchronized (MsgService.class) {
            for (IMMessage m : messages(NIMClient.account, message.getSessionId())) {
                if (m.isTheSame(message)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static List<IMMessage> messages(String account, String other) {
        return history.computeIfAbsent(account, k -> new HashMap<>()).computeIfAbsent(other, k -> new ArrayList<>());
    }

    private static LinkedHashMap<String, RecentContact> contacts(String account) {
        return recents.computeIfAbsent(account, k -> new LinkedHashMap<>());
    }
}
