/*
 * Robolectric tests of the Me tab. The me helper logs in, opens MainActivity and selects rb_user.
 * Since me can run twice in one test, one account can change data, such as a like, before another
 * logs in and reads its user centre. The last test sends a NIM custom notification to the
 * logged-in account and checks that the centre reloads from the server.
 */
package com.belbenia.belbenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.EditInfoActivity;
import com.belbenia.belbenia.activity.FavoriteActivity;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.SetSoundActivity;
import com.belbenia.belbenia.activity.VisitorActivity;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** The "Me" tab itself: the user centre, its rows, and a profile change reaching it. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends BackendTest {
    /**
     * Safe to call more than once in a test: each call logs in again and launches a new home
     * screen.
     */
    private MainActivity me(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig();
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
        MainActivity main = (MainActivity) host.launch(MainActivity.class, null);
        host.click("rb_user");
        return main;
    }

    @Test
    public void meTabShowsTheUserCentre() {
        // The coins and favourites are seeded on uid 10002 before its owner logs in.
        server.store.users.get(10002L).fluentPut("availableCoin", 88).put("favorNum", 12);
        me("13800000003");
        ApiClient.getInstance().giveLike(104, 0).subscribe(bean -> { }, new ApiCallback("like")); // 老王 likes 小雨's post
        Host.settle();
        // The second login belongs to uid 10002, as tv_id confirms, and its likeNum of 1 comes
        // from the like just given.
        MainActivity main = me("13800000002");
        assertTrue(main.currentTab instanceof UserFragment);
        java.util.Map<String, String> t = host.texts();
        assertEquals("小雨", t.get("nick_name"));
        assertEquals("88", t.get("tv_wallet"));
        assertEquals("12", t.get("tv_fensNum"));
        assertEquals("1", t.get("tv_likeNum"));
        assertEquals("ID：10002", t.get("tv_id"));
        assertEquals("开通会员，解锁更多特权", t.get("tv_vipTime"));
        // The avatar is compared with the server's user JSON form, not the raw stored record.
        assertEquals(server.userJson(server.store.users.get(10002L)).getString("avatar"), UserFragment.currentUser.getAvatar());
        // rows
        assertTrue(host.click("layout_favorite") instanceof FavoriteActivity);
        // Each row is opened and then left again so that the next row's tap finds the Me tab.
        host.back();
        assertTrue(host.click("layout_visitor") instanceof VisitorActivity);
        host.back();
        assertTrue(host.click("iv_edit_voice") instanceof SetSoundActivity);
        host.back();
        assertTrue(host.click("layout_service") instanceof ChatMessageActivity);
        host.back();
    }

    @Test
    public void editedNicknameReachesTheMeTab() {
        me("13800000001");
        assertTrue(host.click("tv_edit_info") instanceof EditInfoActivity);
        host.type("et_nickname", "阿杰哥");
        host.click("btn_save");
        // Saving returns to the Me tab, which already shows the new nickname.
        assertEquals("阿杰哥", host.texts().get("nick_name"));
    }

    @Test
    public void aPushFromTheBackendReloadsTheUserCentre() {
        me("13800000001");
        // The NIM account is yx followed by the uid.
        assertEquals("yx10001", com.netease.nimlib.sdk.NIMClient.getCurrentAccount());
        // The server gains visitor 10004 and one unread before the push. The payload carries no
        // counts, so the numbers shown must come from reloading the centre.
        server.store.of(server.store.visitors, 10001L).add(10004L);
        server.store.users.get(10001L).put("visitorUnread", 1);
        com.netease.nimlib.sdk.msg.model.CustomNotification push = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        push.setSessionId("yx10001");
        push.setContent("{\"type\":200,\"data\":{\"actionType\":20001}}");
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).sendCustomNotification(push);
        Host.settle();
        assertEquals("+1", host.texts().get("tv_visitorUnread"));
        assertEquals("1", host.texts().get("tv_visitorNum"));
    }
}
