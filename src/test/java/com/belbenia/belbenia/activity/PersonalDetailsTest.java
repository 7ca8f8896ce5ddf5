/*
 * Covers another user's profile screen, reached from the City tab or launched directly with a uid
 * and eventCode 1. login stores the agreement flag and loads the global config before a password
 * login, as the app's start does. Tests read text views through host.texts() and dialogs through
 * ShadowDialog. They also check the server store for favorites, orders, contact unlocks, the
 * blacklist and reports, so each assertion pairs what the user sees with what the backend kept.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.fragment.CityVpFragment;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.widget.PayDialog;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.VipTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** Other people's profiles: open from the City list, follow, the contact gate and its unlock, block, report. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest extends BackendTest {
    private void login(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig(); // as the start does
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /** The City tab's first list of a logged-in seed user. */
    private CityVpFragment city(String mobile) {
        login(mobile);
        MainActivity main = (MainActivity) host.launch(MainActivity.class, null);
        // After launch the City tab is current, and its first pager fragment is the list these
        // tests read.
        return (CityVpFragment) ((CityFragment) main.currentTab).fragments.get(0);
    }

    private static List<String> names(CityVpFragment page) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, so they follow what the list holds after a removal
        // or refresh.
        for (CityForestListBean row : page.adapter.getData()) {
            names.add(row.getUserInfo().getNickname());
        }
        return names;
    }

    /** A profile opened as the City list opens it; the layout follows the viewer's gender (a man: 1). */
    private PersonalDetailsActivity open(String mobile, int uid) {
        login(mobile);
        // genderMode is a static the profile reads for its layout: 1 for the two male seed
        // numbers, 0 for the rest.
        CityFragment.genderMode = "13800000001 13800000003".contains(mobile) ? 1 : 0;
        return (PersonalDetailsActivity) host.launch(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", uid).putExtra("eventCode", 1));
    }

    @Test
    public void tappingAUserInTheCityListOpensTheProfileWithInfoAndPostsTabs() {
        CityVpFragment page = city("13800000002"); // a woman of 北京市: the city's men
        // Scrolling loads the second page, so the index of the user looked for is known only after
        // it.
        host.scroll("prl_list"); // 阿杰, long not seen, is on the second page
        // host.item taps that row and returns the activity it opened.
        assertTrue(host.item("prl_list", names(page).indexOf("阿杰")) instanceof PersonalDetailsActivity);
        assertEquals("阿杰", host.texts().get("nick_name"));
        assertEquals("10001", host.texts().get("tv_id"));
        assertEquals("设计师", host.texts().get("tv_profession"));
        assertEquals("周末爱爬山", host.texts().get("tv_singUp"));
        host.click("rb_dynamic");
        // rb_dynamic moves the pager to index 1, the posts tab.
        assertEquals(1, ((PersonalDetailsActivity) host.current).mViewPager.getCurrentItem());
        assertEquals("新买的相机，试拍几张", host.texts().get("tv_itemTwo_introduce"));
    }

    @Test
    public void followThenUnfollow() {
        open("13800000002", 10001);
        assertEquals("0人喜欢", host.texts().get("tv_likeNum"));
        // Each ll_account tap toggles the follow. The like count and label change with it, and the
        // store holds 10001 under 10002 only between the two taps.
        host.click("ll_account");
        assertTrue(server.store.favorites.get(10002L).contains(10001L));
        assertEquals("1人喜欢", host.texts().get("tv_likeNum"));
        assertEquals("已喜欢", host.texts().get("tv_account"));
        host.click("ll_account");
        assertFalse(server.store.favorites.get(10002L).contains(10001L));
        assertEquals("0人喜欢", host.texts().get("tv_likeNum"));
    }

    @Test
    public void aNonVipAskingForTheChatMeetsTheVipAndPayGateAndNothingUnlocks() {
        open("13800000001", 10002); // a man without VIP
        host.click("ll_chat");
        // A man without VIP who taps chat gets the pay dialog offering VIP or a paid unlock.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
        assertEquals("开通会员免费私聊", host.texts().get("tv_confirm"));
        assertEquals("付费私聊（30金币）", host.texts().get("tv_pay"));
        host.click("tv_pay");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        host.click("tv_confirm"); // Alipay: billing never answers paid
        assertTrue(host.current instanceof PersonalDetailsActivity);
        // The last stored order is the one this tap created, and its status stays 0, so no unlock
        // is recorded and the screen stays.
        assertEquals(0, server.store.orders.get(server.store.orders.size() - 1).getIntValue("status"));
        assertTrue(server.store.of(server.store.contactUnlocks, 10001L).isEmpty());

        host.click("ll_chat");
        assertTrue(host.click("tv_confirm") instanceof MemberCenterActivity);
        // The VIP option opens the member center with eventCode 7 in its intent.
        assertEquals(7, host.current.getIntent().getIntExtra("eventCode", 0));
    }

    @Test
    public void aNonVipWithNoViewsLeftTodayIsHeldAtTheVipOffer() {
        login("13800000001");
        // A detailCount of 2 and two viewed uids make this a user with no profile views left
        // today.
        server.store.users.get(10001L).put("detailCount", 2); // and two profiles seen today
        server.store.of(server.store.viewed, 10001L).addAll(java.util.Arrays.asList(10004L, 10005L));
        open("13800000001", 10002);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog);
        // The VIP tip dialog's cancel is hidden, so it cannot be dismissed to reach the profile.
        assertEquals(View.GONE, host.view("tv_cancel").getVisibility());
        assertTrue(host.texts().get("tv_content").endsWith("2位女士"));
    }

    @Test
    public void aVipsLookCountUnlocksTheChatAndDropsByOne() {
        open("13800000003", 10004); // a VIP man with 3 free looks
        host.click("ll_chat");
        // The tip shows 3 free looks, matching this seed user's lookCount.
        assertEquals("今日还可免费查看3次", host.texts().get("tv_tip"));
        host.click("tv_pay");
        Host.settle();
        // settle lets the unlock answer arrive, then follow returns the chat activity it started.
        assertTrue(host.follow() instanceof ChatMessageActivity);
        assertEquals("yx10004", host.current.getIntent().getStringExtra("sessionId"));
        assertEquals(10004L, host.current.getIntent().getLongExtra("uid", 0));
        // One look is spent (3 to 2), and 10004 is added to 10003's contact unlocks.
        assertEquals(2, server.store.users.get(10003L).getIntValue("lookCount"));
        assertTrue(server.store.contactUnlocks.get(10003L).contains(10004L));
    }

    @Test
    public void blockedUserLeavesTheCityListAndUnblockingBringsThemBack() {
        CityVpFragment page = city("13800000002");
        // The first row's name and uid are saved before blocking, because the row then leaves the
        // list.
        String name = names(page).get(0);
        int uid = (int) page.adapter.getData().get(0).getUserInfo().getUid();
        host.item("prl_list", 0);
        host.click("iv_more");
        host.click("tv_black");
        // iv_more opens the menu, tv_black asks for confirmation, and tv_confirm blocks.
        host.click("tv_confirm");
        assertEquals(page.getString(R.string.black_success), Host.toast());
        assertTrue(host.back() instanceof MainActivity);
        assertFalse(names(page).contains(name));
        page.onRefresh();
        Host.settle();
        // The row is gone on return and stays gone after a refresh, so the server's list excludes
        // the blocked user too.
        assertFalse(names(page).contains(name));

        // The blacklist screen is not built yet: its row opens the same profile.
        host.launch(PersonalDetailsActivity.class, new Intent().putExtra("uid", uid).putExtra("eventCode", 1));
        // For a blocked user the menu item reads remove_black, and one tap unblocks without a
        // confirmation.
        host.click("iv_more");
        assertEquals(page.getString(R.string.remove_black), host.texts().get("tv_black"));
        host.click("tv_black");
        assertEquals(page.getString(R.string.delete_black_success), Host.toast());
        assertTrue(host.back() instanceof MainActivity);
        page.onRefresh();
        Host.settle();
        // After unblocking, a refresh brings the user back into the list.
        assertTrue(names(page).contains(name));
    }

    @Test
    public void reportWithAReasonAndAScreenshotWithoutOneRefused() throws Exception {
        open("13800000001", 10002);
        host.click("iv_more");
        assertTrue(host.click("tv_report") instanceof PersonalDetailReportActivity);
        // Submitting without a screenshot is refused, and no report is stored.
        host.click("btn_submit");
        assertEquals(host.current.getString(R.string.please_upload_scrren_shot), Host.toast());
        assertTrue(server.store.reports.isEmpty());

        // An 8 by 8 JPEG in the cache dir gives host.pick a real file to upload.
        File shot = new File(host.current.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Index 2 of the reason selector is the reason the stored report must carry.
        host.item("selector_view", 2);
        host.pick("iv_photo", shot.getPath());
        host.type("et_input_message", "资料是假的");
        host.click("btn_submit");
        assertEquals(host.current.getString(R.string.report_success), host.texts().get("tv_title"));
        assertEquals(1, server.store.reports.size());
        assertEquals("虚假资料", server.store.reports.get(0).getString("reason"));
        assertEquals("资料是假的", server.store.reports.get(0).getString("remarks"));
        String key = server.store.reports.get(0).getJSONArray("imgList").getString(0);
        // The screenshot is uploaded first. The report lists its object key, which starts with
        // report/ and exists in server.store.objects.
        assertTrue(key.startsWith("report/") && server.store.objects.containsKey(key));
    }

    @Test
    public void anUnknownUsersProfileShowsTheServersMessage() {
        // uid 99999 is not seeded, so the server's not-found message is toasted.
        open("13800000002", 99999);
        assertEquals("用户不存在", Host.toast());
    }
}
