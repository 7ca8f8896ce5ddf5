/*
 * Covers the viewers opened from chat rows: burn-after-reading images for the receiver and the
 * sender, and play-reward claims. sendAs logs in as the sender and sends a custom message with the
 * given attachment through MsgService. openLast then logs in as the receiver, opens the chat and
 * taps its newest row, returning the viewer that tap opened. wait advances the main looper to step
 * through the reveal timer. Claims are checked against the coin balance and the playRewards entry
 * in the store.
 */
package com.belbenia.belbenia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.message.chat.activity.ChatRedActivity;
import com.belbenia.belbenia.message.chat.activity.WatchSnapChatActivity;
import com.belbenia.belbenia.message.chat.activity.WatchSnapChatOutActivity;
import com.belbenia.belbenia.message.chat.attachment.PlayAttachment;
import com.belbenia.belbenia.message.chat.attachment.SnapChatAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.api.ApiClient;
import app.net.ApiCallback;

/** The chat's viewers: burn-after-reading images (received and own) and play rewards. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewersTest extends BackendTest {
    /**
     * The path is relative to the module directory; it is the image of every snapchat attachment
     * here and the picked file in the sender test.
     */
    static final String PHOTO = "src/main/res/mipmap/app_logo.png";

    private static void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /** The seed user of {@code mobile} sends the attachment to IM account {@code to}, as the other phone would. */
    private static void sendAs(String mobile, String to, String content, MsgAttachment attachment) {
        login(mobile);
        // The false argument is sendMessage's resend flag, so this counts as a fresh send.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, content, attachment), false);
        Host.settle();
    }

    /** The seed user of {@code mobile} opens the chat with uid {@code with}, then taps its last row. */
    private Activity openLast(String mobile, long with, String name) {
        login(mobile);
        ChatMessageActivity chat = (ChatMessageActivity) host.launch(ChatMessageActivity.class, new Intent()
                .putExtra("sessionId", "yx" + with).putExtra("name", name).putExtra("uid", with)
                .putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P));
        // Index size − 1 is the newest message; host.item returns the activity that tapping it
        // opened.
        return host.item("rv_message", chat.adapter.getData().size() - 1);
    }

    private static SnapChatAttachment photo() {
        SnapChatAttachment photo = new SnapChatAttachment();
        photo.setPath(PHOTO);
        return photo;
    }

    private static PlayAttachment play(String taskId, int coin) {
        PlayAttachment play = new PlayAttachment();
        JSONObject data = new JSONObject();
        data.put("taskId", taskId);
        data.put("coin", coin);
        // fromJson loads taskId and coin into the attachment from the built JSON.
        play.fromJson(data);
        return play;
    }

    /**
     * Advances the main looper's clock by millis and runs the delayed tasks that fall due in that
     * time.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * For non-VIP receiver 10001 the reveal lasts two seconds: the image is still shown at 1900 ms
     * and hidden at 2100 ms, after which the message is read and marked fired.
     */
    @Test
    public void burnAfterReadingImageOpensOnceForItsTimeThenNoLonger() {
        sendAs("13800000002", "yx10001", "[阅后即焚]", photo());
        WatchSnapChatActivity viewer = (WatchSnapChatActivity) openLast("13800000001", 10002, "小雨");
        assertEquals(viewer.getString(R.string.snapchat_tips), host.texts().get("tv_tip"));
        host.longPress("photo_view");
        assertTrue(viewer.revealed);
        wait(1900);
        assertTrue(viewer.revealed);
        wait(200);
        assertFalse(viewer.revealed);
        assertEquals(viewer.getString(R.string.snapchat_fired), host.texts().get("tv_type"));
        assertEquals(MsgStatusEnum.read, viewer.message.getStatus());
        host.back();

        // Reopening the same message shows it still read and fired, and a long press no longer
        // reveals it.
        viewer = (WatchSnapChatActivity) openLast("13800000001", 10002, "小雨");
        assertEquals(MsgStatusEnum.read, viewer.message.getStatus());
        assertEquals(viewer.getString(R.string.snapchat_fired), host.texts().get("tv_type"));
        host.longPress("photo_view");
        assertFalse(viewer.revealed);
        // a non-VIP man is offered the membership that lengthens the time
        assertEquals(viewer.getString(R.string.snapchat_upgrade_vip), host.texts().get("tv_vip"));
        host.view("tv_vip").performClick();
        // getNextStartedActivity returns the intent the click started, which targets
        // MemberCenterActivity with eventCode 4.
        Intent upsell = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals(4, upsell.getIntExtra("eventCode", 0));
    }

    /**
     * For VIP receiver 10003 the image is still revealed at 5900 ms and the message is read by
     * 6100 ms, with no upsell text shown.
     */
    @Test
    public void aVipSeesItForSixSecondsAndIsOfferedNothing() {
        sendAs("13800000002", "yx10003", "[阅后即焚]", photo());
        WatchSnapChatActivity viewer = (WatchSnapChatActivity) openLast("13800000003", 10002, "小雨");
        host.longPress("photo_view");
        wait(5900);
        assertTrue(viewer.revealed);
        wait(200);
        assertEquals(MsgStatusEnum.read, viewer.message.getStatus());
        assertEquals(null, host.texts().get("tv_vip"));
    }

    @Test
    public void theSenderSeesItsOwnBurnAfterReadingImage() {
        login("13800000003");
        ChatMessageActivity chat = (ChatMessageActivity) host.launch(ChatMessageActivity.class, new Intent()
                .putExtra("sessionId", "yx10002").putExtra("name", "小雨").putExtra("uid", 10002L));
        // Picking the file on iv_snapchat sends a snapchat message, and tapping its row opens the
        // sender's own viewer with a decoded bitmap and a success status.
        host.pick("iv_snapchat", PHOTO);
        WatchSnapChatOutActivity own = (WatchSnapChatOutActivity) host.item("rv_message", chat.adapter.getData().size() - 1);
        assertNotNull(own.bitmap);
        assertEquals(MsgStatusEnum.success, own.message.getStatus());
        host.click("iv_back");
        assertTrue(own.isFinishing());
    }

    /**
     * 10003 sends 10002 a 50-coin reward for task T20001. The first claim pays, and a second claim
     * is refused with the balance unchanged.
     */
    @Test
    public void aPlayRewardIsClaimedOnceASecondClaimIsRefused() {
        sendAs("13800000003", "yx10002", "[陪玩奖励]", play("T20001", 50));
        ChatRedActivity red = (ChatRedActivity) openLast("13800000002", 10003, "老王");
        assertEquals("50", host.texts().get("tv_coin"));
        assertEquals("老王" + red.getString(R.string.send_reward_red), host.texts().get("tv_name"));
        host.click("bt_complete");
        assertEquals(red.getString(R.string.thank_man_tip), host.texts().get("tv_content"));
        host.click("tv_confirm");
        assertTrue(red.isFinishing());
        // A confirmed claim returns result type 1 to the chat.
        assertEquals("1", shadowOf(red).getResultIntent().getStringExtra("type"));
        assertEquals(50, server.store.users.get(10002L).getIntValue("availableCoin"));

        red = (ChatRedActivity) openLast("13800000002", 10003, "老王");
        host.click("bt_complete");
        assertEquals(red.getString(R.string.have_received), Host.toast());
        assertTrue(red.isFinishing());
        // The balance is still 50, so the reward's coins were added only once.
        assertEquals(50, server.store.users.get(10002L).getIntValue("availableCoin"));
    }

    /**
     * T20002 is refused as expired and returns result type 2. T20001 opened by 10001 is refused as
     * not theirs, and the page stays open.
     */
    @Test
    public void anExpiredRewardOrOneForSomeoneElseIsRefused() {
        sendAs("13800000003", "yx10002", "[陪玩奖励]", play("T20002", 30));
        ChatRedActivity red = (ChatRedActivity) openLast("13800000002", 10003, "老王");
        host.click("bt_complete");
        assertEquals(red.getString(R.string.time_expired), Host.toast());
        assertEquals("2", shadowOf(red).getResultIntent().getStringExtra("type"));

        sendAs("13800000003", "yx10001", "[陪玩奖励]", play("T20001", 50));
        red = (ChatRedActivity) openLast("13800000001", 10003, "老王");
        host.click("bt_complete");
        assertEquals("这不是发给你的奖励", Host.toast());
        assertFalse(red.isFinishing());
        // Neither 10001's balance nor the claimed count of T20001 changes after the refused claim.
        assertEquals(0, server.store.users.get(10001L).getIntValue("availableCoin"));
        assertEquals(0, server.store.playRewards.get("T20001").getIntValue("claimed"));
    }
}
