/*
 * Runs a chat screen on the NIM IM SDK. onCreate reads the session and the peer from intent extras
 * and loads up to 100 stored messages into ChatMessageAdapter. It then registers two observers,
 * one that appends incoming messages and one that refreshes changed ones; onDestroy unregisters
 * both. Outgoing text, images and SnapChatAttachment messages all go through send, which stamps a
 * remote extension, hands the message to the SDK and appends it to the list. A tap on a row goes
 * to openMessage, which picks a viewer by message type; only the incoming burn-after-reading
 * viewer returns a result, which refresh writes back into the list.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.message.chat.attachment.PlayAttachment;
import com.belbenia.belbenia.message.chat.attachment.SnapChatAttachment;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.user.UserManager;
import app.util2.MediaPathUtils;
import app.util2.ToastUtils2;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One-to-one chat with the IM account in "sessionId" (name, uid, vipstatus, chattimes from the
 * profile's unlock gate): the history, text, images and burn-after-reading images; a tap on a row
 * opens its viewer.
 */
public class ChatMessageActivity extends BaseActivity {
    /**
     * Request codes for onActivityResult. The first two come back from the gallery picker; the
     * third comes from WatchSnapChatActivity with the message that was read.
     */
    public static final int REQUEST_IMAGE = 301;
    public static final int REQUEST_SNAPCHAT = 302;
    public static final int REQUEST_WATCH_SNAPCHAT = 303;

    /** The uid of the chat opened last; the snapchat viewer passes it to the member centre. */
    public static long buidCode;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Filled from the intent in onCreate. Both observers compare each event's session id with
     * sessionId and drop messages from other chats.
     */
    public String sessionId;
    public String name;
    /**
     * 0 when the extra is missing; send then never records the first message with the backend,
     * because that needs uid > 0.
     */
    public long uid;
    public int vipStatus;
    /** The unlock gate's answer (CheckPopupsBean as JSON), passed on by the profile. */
    public String chatTimes;
    /**
     * Set to P2P when the intent carries no session type.
     */
    public SessionTypeEnum sessionType;
    public ChatMessageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        sessionId = intent.getStringExtra("sessionId");
        name = intent.getStringExtra("name");
        uid = intent.getLongExtra("uid", 0L);
        vipStatus = intent.getIntExtra("vipstatus", 0);
        chatTimes = intent.getStringExtra("chattimes");
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        buidCode = uid;
        // An empty or missing name shows the chat_service string as the title.
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.chat_service) : name);

        adapter = new ChatMessageAdapter();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(adapter);
        // The tapped message is read by position from the adapter's current data list.
        adapter.setOnItemClickListener((a, view, position) -> openMessage(adapter.getData().get(position)));

        // Runs synchronously on the main thread with a limit of 100. The final true asks for
        // ascending time order, so the newest message ends up last, where scrollToEnd lands.
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(sessionId, sessionType, 0), QueryDirectionEnum.QUERY_OLD, 100, true);
        // Starts the download of any image whose attachment has not been transferred yet, before
        // the list is shown.
        for (IMMessage message : history) {
            download(message);
        }
        adapter.setNewData(history);
        scrollToEnd();
        // Opening the chat marks the session as read; the receive observer repeats this for every
        // message that arrives while the screen is open.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
        // These true registrations pair with the false calls in onDestroy; without those calls the
        // observers would keep getting events for a destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.iv_image, R.id.iv_snapchat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // The text is trimmed, so input made only of whitespace counts as empty and just
                // shows a toast.
                String text = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.show(this, getString(R.string.chat_input_empty));
                    return;
                }
                send(MessageBuilder.createTextMessage(sessionId, sessionType, text));
                // The input is cleared once send returns, whatever status the SDK gives the
                // message.
                etContent.setText("");
                break;
            case R.id.iv_image:
                // Both picker buttons open the same single-image gallery. Only the request code
                // decides later whether a plain image or a burn-after-reading message is sent.
                pickImage(REQUEST_IMAGE);
                break;
            case R.id.iv_snapchat:
                pickImage(REQUEST_SNAPCHAT);
                break;
        }
    }

    /**
     * Opens the gallery for one image, with a camera tile, and returns the choice to
     * onActivityResult under requestCode.
     */
    public final void pickImage(int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or viewer returns without RESULT_OK, and the list is left unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_WATCH_SNAPCHAT) {
            // The viewer hands back the message once it has been read (burnt).
            IMMessage read = (IMMessage) data.getSerializableExtra(IMMessage.class.getSimpleName());
            refresh(read);
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        // Only the first selection is used; setMaxSelectNum(1) keeps the list to one item.
        File file = new File(MediaPathUtils.getPath(selectList.get(0)));
        if (requestCode == REQUEST_IMAGE) {
            send(MessageBuilder.createImageMessage(sessionId, sessionType, file, file.getName()));
        } else if (requestCode == REQUEST_SNAPCHAT) {
            // Only the local path is set on the attachment; the message's text is the
            // chat_snapchat string.
            SnapChatAttachment attachment = new SnapChatAttachment();
            attachment.setPath(file.getPath());
            send(MessageBuilder.createCustomMessage(sessionId, sessionType, getString(R.string.chat_snapchat), attachment));
        }
    }

    /**
     * Sends with both sides' uid and name in the remote extension (the messages tab names its
     * rows from it); the first message of a chat is recorded with the backend.
     */
    public final void send(IMMessage message) {
        // With no logged-in user, the sender keys are left out, but toUid and toName are still
        // sent.
        UserInfo me = UserManager.getInstance().getUserInfo();
        Map<String, Object> extension = new HashMap<>();
        if (me != null) {
            extension.put("uid", me.getUid());
            extension.put("name", me.getNickname());
        }
        extension.put("toUid", uid);
        extension.put("toName", name);
        message.setRemoteExtension(extension);
        // Checked before the message is added, so it is true only when neither loaded history nor
        // anything since is in the list. A reopened chat with earlier messages never records
        // again, while a fresh chat with uid 42 records action 1 for 42 once.
        boolean first = adapter.getData().isEmpty();
        // false marks this as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // Appended at once in its sending state; statusObserver later replaces the row when the
        // SDK reports a new status.
        adapter.addData(Collections.singletonList(message));
        scrollToEnd();
        // The status is read right after sendMessage, so only a failure already set by then
        // prevents the record.
        if (first && uid > 0 && message.getStatus() != MsgStatusEnum.fail) {
            ApiClient.getInstance().recordUserAction(uid, 1);
        }
    }

    public final void openMessage(IMMessage message) {
        // Stays null for plain text and any type not matched below, so tapping those rows does
        // nothing.
        Intent intent = null;
        if (message.getMsgType() == MsgTypeEnum.image) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            intent = new Intent(this, WatchImage2Activity.class);
            // A local path is used in preference to the URL, so sent or downloaded images open
            // from disk.
            intent.putExtra("img_url", TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath());
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            intent = new Intent(this, WatchVideoActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
        } else if (message.getAttachment() instanceof SnapChatAttachment) {
            // Own burn-after-reading images open a viewer with no result. Received ones open for a
            // result so the burnt message can be written back through refresh.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                intent = new Intent(this, WatchSnapChatOutActivity.class);
                intent.putExtra(IMMessage.class.getSimpleName(), message);
            } else {
                intent = new Intent(this, WatchSnapChatActivity.class);
                intent.putExtra(IMMessage.class.getSimpleName(), message);
                startActivityForResult(intent, REQUEST_WATCH_SNAPCHAT);
                return;
            }
        } else if (message.getAttachment() instanceof PlayAttachment) {
            // A play reward opens ChatRedActivity with the peer's name and returns before the
            // generic startActivity.
            ChatRedActivity.launch(this, (PlayAttachment) message.getAttachment(), name);
            return;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** Images are fetched to the device as they arrive, so the row shows the local file. */
    public final void download(IMMessage message) {
        // Images already transferred are skipped, so history and incoming messages can be passed
        // in without a check. The true argument asks the SDK for the thumbnail.
        if (message.getMsgType() == MsgTypeEnum.image && message.getAttachStatus() != AttachStatusEnum.transferred) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true);
        }
    }

    public final void refresh(IMMessage message) {
        List<IMMessage> data = adapter.getData();
        // Matches with isTheSame rather than by reference, because status events and the viewer's
        // deserialized result may be different objects for the same message. A null message ends
        // the loop at once.
        for (int i = 0; message != null && i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.set(i, message);
                adapter.notifyItemChanged(i);
            }
        }
    }

    public final void scrollToEnd() {
        // Guards the empty list, where position -1 would be invalid.
        if (adapter.getItemCount() > 0) {
            rvMessage.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Each received message is checked against sessionId; messages for other sessions are ignored
     * here.
     */
    public Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (TextUtils.equals(sessionId, message.getSessionId())) {
                    download(message);
                    adapter.addData(Collections.singletonList(message));
                    scrollToEnd();
                    // Cleared for each message, so the open chat does not build up an unread
                    // count.
                    NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
                }
            }
        }
    };

    public Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!TextUtils.equals(sessionId, message.getSessionId())) {
                return;
            }
            // A failure shows a toast, but the row is still refreshed so it shows the failed
            // state.
            if (message.getStatus() == MsgStatusEnum.fail) {
                ToastUtils2.show(ChatMessageActivity.this, getString(R.string.chat_send_failed));
            }
            refresh(message);
        }
    };

    /** The rows: own messages on the right, the other side's on the left. */
    public static class ChatMessageAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
        public ChatMessageAdapter() {
            super(R.layout.item_chat_message);
        }

        @Override
        public void convert(BaseViewHolder helper, IMMessage item) {
            // Only the direction sets the side; one row layout serves both.
            boolean out = item.getDirect() == MsgDirectionEnum.Out;
            ((LinearLayout) helper.getView(R.id.ll_row)).setGravity(out ? Gravity.END : Gravity.START);
            boolean image = item.getMsgType() == MsgTypeEnum.image;
            // In this adapter library setGone(id, true) makes the view visible, so the image view
            // appears only for image messages and the text view for all others.
            helper.setGone(R.id.iv_content, image);
            helper.setGone(R.id.tv_content, !image);
            if (image) {
                FileAttachment attachment = (FileAttachment) item.getAttachment();
                String source = TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath();
                Glide.with(mContext).load(source).into((ImageView) helper.getView(R.id.iv_content));
            } else if (item.getAttachment() instanceof SnapChatAttachment) {
                // A burn-after-reading row shows a read or unread label, chosen by the message
                // status, instead of the image.
                helper.setText(R.id.tv_content, mContext.getString(item.getStatus() == MsgStatusEnum.read
                        ? R.string.chat_snapchat_read : R.string.chat_snapchat));
            } else if (item.getAttachment() instanceof PlayAttachment) {
                // The coin count is formatted into the chat_play string.
                helper.setText(R.id.tv_content, mContext.getString(R.string.chat_play, ((PlayAttachment) item.getAttachment()).getCoin()));
            } else if (item.getMsgType() == MsgTypeEnum.video) {
                helper.setText(R.id.tv_content, mContext.getString(R.string.chat_video));
            } else {
                // Plain text and any other type show the message content.
                helper.setText(R.id.tv_content, item.getContent());
            }
        }
    }
}
