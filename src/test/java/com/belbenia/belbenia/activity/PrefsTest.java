/*
 * Covers the settings screens against the backend: push switches saved as pushSettings codes, and
 * privacy options with their VIP and photo gates. It also covers the blacklist with its unblock
 * and reblock toggle, and About's version check. Each test logs in as the start does, changes
 * settings through host, and checks both the server store and a newly launched screen, so saved
 * values must come back from the server. The version check reads the stub.latestVersion system
 * property, which is cleared in a finally block so it cannot reach other tests.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.TipDialog;
import com.belbenia.belbenia.widget.UpdateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;

/** Settings screens: push switches, privacy, the blacklist, about and the version check. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest extends BackendTest {
    private void login(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig(); // as the start does
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    private JSONObject user(long uid) {
        return server.store.users.get(uid);
    }

    @Test
    public void pushSwitchTurnedOffStaysOffAfterReopening() {
        login("13800000001");
        MessagePushActivity push = (MessagePushActivity) host.launch(MessagePushActivity.class, null);
        assertEquals("消息推送", host.texts().get("txt_title"));
        assertTrue(push.mLayoutLike.isChecked());
        host.click("layout_like");
        assertEquals("设置成功", Host.toast());
        // Turning the like switch off stores 0 under key 108 in the user's pushSettings.
        assertEquals(0, user(10001).getJSONObject("pushSettings").getIntValue("108"));
        host.back();

        // A new instance loads the saved settings: like stays off and comment stays on.
        push = (MessagePushActivity) host.launch(MessagePushActivity.class, null);
        assertFalse(push.mLayoutLike.isChecked());
        assertTrue(push.mLayoutComment.isChecked());
    }

    @Test
    public void pushSwitchThatCannotBeSavedTurnsBack() {
        login("13800000001");
        MessagePushActivity push = (MessagePushActivity) host.launch(MessagePushActivity.class, null);
        // With the server stopped, the save fails and the switch returns to on.
        server.stop(); // the server can't be reached
        host.click("layout_comment");
        assertEquals("设置失败", Host.toast());
        assertTrue(push.mLayoutComment.isChecked());
    }

    @Test
    public void privacyOptionsAndAlbumPriceSurviveReopening() {
        // The seed user is changed before login, so the logged-in user has VIP and four reviewed
        // photos, which pass both privacy gates.
        JSONObject she = user(10002); // a verified woman, made VIP, with 4 reviewed photos
        she.put("isVip", 1);
        JSONArray photos = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            photos.add(new JSONObject().fluentPut("photoId", 900 + i).fluentPut("url", "public/default-head.png")
                    .fluentPut("reviewStatus", 1).fluentPut("type", 0));
        }
        she.put("photoList", photos);
        login("13800000002");
        host.launch(AboutActivity.class, null); // a settings screen under it, as SettingActivity will be
        PrivacyActivity privacy = (PrivacyActivity) host.launch(PrivacyActivity.class, null);
        host.item("vip_select", 1);
        // Option 1 opens a dialog. The first tv_confirm shows the price field, and the second
        // saves a price of 30.
        host.item("personal_select", 1); // 付费查看相册: asks for the album price
        host.click("tv_confirm");
        host.type("et_money", "30");
        host.click("tv_confirm");
        assertEquals("设置成功", Host.toast());
        // the switches' answers leave the chosen privacy option as it is
        boolean distance = !privacy.mTbHideDistance.isChecked();
        host.click("tb_hide_distance");
        boolean account = !privacy.mTbHideAccount.isChecked();
        host.click("tb_hide_account");
        // Option index 1 is stored as privacyStatus 2, and the price is stored in photoLookCash.
        assertEquals(2, she.getIntValue("privacyStatus"));
        assertEquals(30, she.getIntValue("photoLookCash"));
        assertEquals(1, she.getIntValue("showVip"));
        assertEquals(distance ? 0 : 1, she.getIntValue("locationStatus")); // on = hidden = 0
        assertEquals(account ? 0 : 1, she.getIntValue("accountStatus"));
        host.back();

        privacy = (PrivacyActivity) host.launch(PrivacyActivity.class, null);
        // Reopened, the screen maps the stored values back to the same indices and switch states.
        assertEquals(1, privacy.mPersonalSelect.getSelectIndex());
        assertEquals(1, privacy.mVipSelect.getSelectIndex());
        assertEquals(distance, privacy.mTbHideDistance.isChecked());
        assertEquals(account, privacy.mTbHideAccount.isChecked());
        host.back(); // leaving again keeps the price
        // The local user cache still holds 30 after leaving, so backing out does not reset the
        // price.
        assertEquals(30, UserManager.getInstance().getUserInfo(10002L).getPhotoLookCash());
    }

    @Test
    public void privacyGatesAndRefusedPrice() {
        login("13800000004"); // a verified woman, not VIP, no reviewed photos
        PrivacyActivity privacy = (PrivacyActivity) host.launch(PrivacyActivity.class, null);
        boolean hidden = privacy.mTbHideAccount.isChecked();
        // Without VIP, hiding the account is refused. The switch keeps its state, and a TipDialog
        // opens.
        host.click("tb_hide_account");
        assertEquals(hidden, privacy.mTbHideAccount.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        host.item("vip_select", 1);
        // Choosing the VIP option is refused too: a dialog opens and the index stays 0.
        assertEquals(0, privacy.mVipSelect.getSelectIndex());
        ShadowDialog.getLatestDialog().dismiss();
        host.item("personal_select", 1);
        // With no reviewed photos, the paid album is refused with the add-photo tip.
        assertEquals(privacy.getString(R.string.add_picture_tip), Host.toast());
        assertEquals(0, privacy.mPersonalSelect.getSelectIndex());

        // reviewedPhotoCount is a screen field, so setting it passes the photo gate. A price of 0
        // is then refused, and the index stays 0.
        privacy.reviewedPhotoCount = 4; // as if she had 4 reviewed photos: a price of 0 is refused
        host.item("personal_select", 1);
        host.click("tv_confirm");
        host.type("et_money", "0");
        host.click("tv_confirm");
        assertEquals("请设置照片价格", Host.toast());
        assertEquals(0, privacy.mPersonalSelect.getSelectIndex());
    }

    @Test
    public void blacklistShowsUsersBlockedFromAProfileAndUnblockRemovesOne() {
        login("13800000002");
        for (int uid : new int[]{10001, 10003}) {
            // Each user is blocked from their profile, as a user would do it.
            host.launch(PersonalDetailsActivity.class, new Intent().putExtra("uid", uid).putExtra("eventCode", 1));
            host.click("iv_more");
            host.click("tv_black");
            host.click("tv_confirm");
            host.back();
        }
        BlacklistActivity list = (BlacklistActivity) host.launch(BlacklistActivity.class, null);
        assertEquals(2, list.adapter.getData().size());
        long first = list.adapter.getData().get(0).getUid();
        // host.click hits the first row's option. Its taps alternate between unblock and block,
        // and the label follows each answer.
        host.click("option"); // 解除拉黑 on the first row
        assertFalse(server.store.of(server.store.blacklist, 10002L).contains(first));
        assertEquals("拉黑他", option(list));
        host.click("option"); // blocks again
        assertTrue(server.store.of(server.store.blacklist, 10002L).contains(first));
        assertEquals("解除拉黑", option(list));
        // A third tap unblocks again, so the reopened list holds only the other user.
        host.click("option");
        host.back();

        list = (BlacklistActivity) host.launch(BlacklistActivity.class, null);
        assertEquals(1, list.adapter.getData().size());
        assertTrue(list.adapter.getData().get(0).getUid() != first);
    }

    /** The first row's option label, after the frame that redraws changed rows. */
    private static String option(BlacklistActivity list) {
        View rv = list.mPlmRecycler.getRecyclerView();
        // Laying the list out at a fixed size rebinds the changed row before its label is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return ((android.widget.TextView) rv.findViewById(R.id.option)).getText().toString();
    }

    @Test
    public void blacklistErrors() {
        login("13800000002");
        BlacklistActivity list = (BlacklistActivity) host.launch(BlacklistActivity.class, null);
        // With nobody blocked, the no-data view is shown.
        assertEquals(View.VISIBLE, list.llAppointmentNodatas.getVisibility()); // nobody blocked

        server.store.of(server.store.blacklist, 10002L).add(10001L);
        list = (BlacklistActivity) host.launch(BlacklistActivity.class, null);
        // The list was loaded with 10001 blocked, then the store is cleared. The unblock reaches a
        // server without that entry, and its error is toasted while the label stays unchanged.
        server.store.of(server.store.blacklist, 10002L).clear(); // unblocked elsewhere meanwhile
        host.click("option");
        assertEquals("该用户不在黑名单中", Host.toast());
        assertEquals("解除拉黑", option(list));
    }

    @Test
    public void aboutShowsTheVersionAndAnUpdateWhenTheServerOffersOne() {
        login("13800000001");
        host.launch(AboutActivity.class, null);
        // With the property unset, About shows version 1.0.0, and tapping the version row reports
        // it as the latest.
        assertEquals("v 1.0.0", host.texts().get("tv_content"));
        host.click("fl_app_version");
        assertEquals("当前已是最新版本", Host.toast());

        // With 1.2.0 offered, About shows a red dot and an update dialog, and updateUrl is built
        // from the server's base URL.
        System.setProperty("stub.latestVersion", "1.2.0");
        try {
            AboutActivity about = (AboutActivity) host.launch(AboutActivity.class, null);
            assertEquals(View.VISIBLE, about.ivRedDot.getVisibility());
            host.click("fl_app_version");
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
            assertEquals("发现新版本 v1.2.0", host.texts().get("tv_content"));
            assertEquals(server.baseUrl() + "/apk/belbenia-1.2.0.apk", about.updateUrl);
            host.click("tv_confirm"); // hands the address to the system and closes
            // Confirming closes the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("stub.latestVersion");
        }
    }
}
