/*
 * Drives the Me tab's own-profile screens end to end against the in-process backend that
 * BackendTest provides, checking both what the screens show and what the server's store holds
 * afterwards. Each test first logs a seed account in by mobile number through login, which settles
 * before any screen is launched. Screens are opened with host.launch and driven by view id through
 * host.click, host.type, host.item and host.pick, all acting on host.current. The names helper
 * turns list rows into nicknames so a whole list can be compared with a plain List.of.
 */
package com.belbenia.belbenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.EditInfoActivity;
import com.belbenia.belbenia.activity.FavoriteActivity;
import com.belbenia.belbenia.activity.GradeActivity;
import com.belbenia.belbenia.activity.GradeRuleActivity;
import com.belbenia.belbenia.activity.LocationActivtiy;
import com.belbenia.belbenia.activity.PersonalDetailsActivity;
import com.belbenia.belbenia.activity.SetSoundActivity;
import com.belbenia.belbenia.activity.SignatureActivity;
import com.belbenia.belbenia.activity.VisitorActivity;
import com.belbenia.belbenia.audio.UserManager;
import com.belbenia.belbenia.bean.CityForestListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;

/** The "Me" tab's own-profile screens: favourites both ways, profile editing, voice, visitors, levels. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends BackendTest {
    /**
     * Runs before each test, so every test starts with the global configuration already loaded.
     */
    @Before
    public void start() {
        ApiClient.getInstance().loadGlobalConfig(); // as the start does
    }

    /**
     * All seed accounts share the password abc123, and the success lambda ignores the bean.
     * Host.settle lets the login response land, so the next line already runs as the logged-in
     * user.
     */
    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /**
     * Keeps adapter order, so the comparison also checks row order; an empty row list gives an
     * empty name list.
     */
    private static List<String> names(List<CityForestListBean> rows) {
        List<String> names = new ArrayList<>();
        for (CityForestListBean row : rows) {
            names.add(row.getUserInfo().getNickname());
        }
        return names;
    }

    /**
     * User 10001 follows 10002 through the API, and 10003 is written straight into the store as a
     * follower of 10001. The favourites page then lists whom 10001 follows when isFavorite is
     * true, and who follows 10001 when it is false.
     */
    @Test
    public void iLikeAndLikesMeListBothWays() {
        login("13800000001");
        ApiClient.getInstance().addFavorite(10002).subscribe(o -> { }, new ApiCallback("follow")); // followed in the City tab
        server.store.of(server.store.favorites, 10003L).add(10001L); // 老王 follows 阿杰
        // One settle covers the pending follow request; the direct store write needs none.
        Host.settle();
        FavoriteActivity like = (FavoriteActivity) host.launch(FavoriteActivity.class, new Intent().putExtra("isFavorite", true));
        assertEquals(List.of("小雨"), names(like.adapter.getData()));
        FavoriteActivity fans = (FavoriteActivity) host.launch(FavoriteActivity.class, new Intent().putExtra("isFavorite", false));
        assertEquals(List.of("老王"), names(fans.adapter.getData()));
        // the same gender's profile stays closed; the row's button unfollows back on the server
        host.item("plm_recycler", 0);
        // Host.toast reads the latest toast, so this checks the refusal for the row tap just made
        // on the fans page.
        assertEquals(fans.getString(R.string.sorry_to_see_other_men_info), Host.toast());
        // The fans page was launched last and became current, so the host is pointed back at the
        // like page before acting on it.
        host.current = like;
        // Calls the adapter's child-click listener for row 0 with the iv_attention view, as a tap
        // on that row's button would.
        like.adapter.onItemChildClickListener.onItemChildClick(like.adapter, like.findViewById(R.id.iv_attention), 0);
        Host.settle();
        assertEquals(like.getString(R.string.have_delete_favorite), Host.toast());
        // 10001's follow set in the store is empty again, so the unfollow reached the server and
        // not only the list.
        assertTrue(server.store.of(server.store.favorites, 10001L).isEmpty());
    }

    /**
     * Changes avatar, nickname, signature, tag and city on the edit page, then saves and checks
     * both the store and the own preview page.
     */
    @Test
    public void editedProfileShowsInTheOwnPreview() throws Exception {
        login("13800000001");
        EditInfoActivity edit = (EditInfoActivity) host.launch(EditInfoActivity.class, new Intent().putExtra("gender", 0));
        File photo = new File(edit.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap compressed to JPEG at quality 90 gives a real image file for the
            // picker to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.pick("iv_avatar", photo.getPath());
        String avatar = server.store.users.get(10001L).getString("avatar");
        // The avatar is passed as the assertion message, so a failure shows the stored value.
        assertTrue(avatar, avatar.startsWith("thumbnail/avatar/"));
        // The page's userInfo must hold the avatar as server.userJson renders the stored user, not
        // the raw stored value.
        assertEquals(server.userJson(server.store.users.get(10001L)).getString("avatar"), edit.userInfo.getAvatar());
        // A nickname of a single space is refused on save with the enter-nickname toast.
        host.type("et_nickname", " ");
        host.click("btn_save");
        assertEquals(edit.getString(R.string.please_enter_nickname), Host.toast());
        host.type("et_nickname", "阿杰哥");
        // host.click returns the activity that is current after the click, so instanceof shows the
        // signature page opened, and == edit shows btn_right returned to the edit page.
        assertTrue(host.click("tv_signature") instanceof SignatureActivity);
        host.type("et_signature", "爱爬山也爱海");
        assertTrue(host.click("btn_right") == edit);
        // Choosing row 1 of lv_shape and confirming with btn_right sets the single tag checked in
        // the store below.
        host.click("tv_label");
        host.item("lv_shape", 1);
        host.click("btn_right");
        assertTrue(host.click("tv_city") instanceof LocationActivtiy);
        host.item("recycler_province", 5); // 广东省 (after 当前位置)
        host.item("recycler_city", 1);
        assertTrue(host.click("tv_confirm") == edit);
        assertEquals("深圳市", host.texts().get("tv_city"));
        host.click("btn_save");
        // A successful save finishes the page; the store checks come after it.
        assertTrue(edit.isFinishing());

        JSONObject me = server.store.users.get(10001L);
        assertEquals("阿杰哥", me.getString("nickname"));
        assertEquals("爱爬山也爱海", me.getString("signature"));
        // Comparing the tag array's JSON string checks both the value and that exactly one tag was
        // kept.
        assertEquals("[\"帅气\"]", me.getJSONArray("tag").toJSONString());
        assertEquals("深圳市", me.getJSONArray("meetCityList").getJSONObject(0).getString("cityName"));
        // A new edit page is launched, and its btn_right opens the own preview.
        host.launch(EditInfoActivity.class, new Intent().putExtra("gender", 0));
        assertTrue(host.click("btn_right") instanceof PersonalDetailsActivity);
        // texts() maps view ids to shown text; searching its toString does not depend on which ids
        // hold the nickname and signature.
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("阿杰哥") && shown.contains("爱爬山也爱海"));
    }

    /**
     * Records first too briefly and then for five seconds of main-looper time, writes bytes into
     * the recorder's file, and saves the result.
     */
    @Test
    public void voiceIntroductionIsRecordedUploadedAndSaved() throws Exception {
        login("13800000002");
        SetSoundActivity page = (SetSoundActivity) host.launch(SetSoundActivity.class, null);
        // Permission is granted before the first tap on iv_status, which starts recording; the
        // next tap stops it.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // too short: refused
        host.click("iv_status");
        // Two idle seconds between start and stop are too short and give the voice-not-match
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.click("iv_status");
        assertEquals(page.getString(R.string.voice_not_match_tip), Host.toast());
        host.click("iv_status");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This file belongs to the audio package's UserManager, not the app.user.UserManager
        // checked at the end.
        try (FileOutputStream out = new FileOutputStream(UserManager.getInstance().file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, 0x7F, (byte) 0xFC}); // what the phone's recorder wrote
        }
        host.click("iv_status");
        // The shown length matches the five seconds idled while recording, formatted as minutes
        // and seconds.
        assertEquals("00:05", host.texts().get("tv_time"));
        host.click("ll_save");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject me = server.store.users.get(10002L);
        // The store keeps the duration as 5 and a voice value that exists among the uploaded
        // objects.
        assertEquals(5, me.getIntValue("voiceDuration"));
        assertTrue(server.store.objects.containsKey(me.getString("voice")));
        // The client's cached user 10002 carries the voice as server.userJson renders it.
        assertEquals(server.userJson(me).getString("voice"),
                app.user.UserManager.getInstance().getUserInfo(10002L).getVoice());
    }

    /**
     * User 10004 opens the details of 10003 and 10001, which records visits. Then 10001, without
     * VIP, sees only a count, while 10003, with VIP, sees the visitor list.
     */
    @Test
    public void visitorsAreListedBehindTheVipGate() {
        login("13800000004"); // 晴天 opens 老王's and 阿杰's profiles
        ApiClient.getInstance().getUserDetail(10003, 0, "").subscribe(o -> { }, new ApiCallback("detail"));
        ApiClient.getInstance().getUserDetail(10001, 0, "").subscribe(o -> { }, new ApiCallback("detail"));
        Host.settle();
        login("13800000001"); // not VIP: only how many
        VisitorActivity gated = (VisitorActivity) host.launch(VisitorActivity.class, null);
        // The hint carries the count 1, since only 10004 visited 10001, and the list itself stays
        // empty.
        assertEquals(gated.getString(R.string.visitor_vip_tip, 1), host.texts().get("tv_hint"));
        assertEquals(0, gated.adapter.getData().size());
        login("13800000003"); // VIP
        VisitorActivity page = (VisitorActivity) host.launch(VisitorActivity.class, null);
        assertEquals(List.of("晴天"), names(page.adapter.getData()));
        // Opening the list as VIP resets 10003's visitorUnread in the store to 0.
        assertEquals(0, server.store.users.get(10003L).getIntValue("visitorUnread"));
    }

    @Test
    public void gradePagesAndTheirRules() {
        // fluentPut returns the same JSON object, so put chains onto user 10002.
        server.store.users.get(10002L).fluentPut("availableCoin", 30).put("favorNum", 12);
        server.store.posts.get(3).getJSONArray("likeList").add(new JSONObject().fluentPut("uid", 10003)); // 老王 likes her post
        login("13800000002");
        GradeActivity grade = (GradeActivity) host.launch(GradeActivity.class, null);
        // The growth tab shows level 1 and a value of 12, equal to the seeded favorNum; the wealth
        // tab shows the 30 seeded coins.
        assertEquals(grade.getString(R.string.grade_grow_up_value, 1, 12), ((GradeFragment) grade.fragments.get(0)).mTvValue.getText().toString());
        assertEquals(grade.getString(R.string.grade_wealth_value, 30), ((GradeFragment) grade.fragments.get(1)).mTvValue.getText().toString());
        // The rule page opens on the growth rules title and lists four rule rows.
        GradeRuleActivity rules = (GradeRuleActivity) host.click("tv_rule");
        assertEquals(rules.getString(R.string.grade_rule_title_grow_up), host.texts().get("txt_title"));
        assertEquals(4, rules.mRecyclerView.getAdapter().getItemCount());
    }
}
