/*
 * Robolectric tests of the Plaza tab. The plaza helper logs in, opens the tab and answers its feed
 * adapter, and ids reads that adapter's order. Assertions on likes, comments, deletes and reports
 * go to server.store.posts and server.store.reports. tapPhoto lays out the list by hand so that a
 * row can be clicked, then follows into the pager of posts. AppConfig.likeListVipOnly is static,
 * so gateOff clears it after every test.
 */
package com.belbenia.belbenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.DynamicDetailActivity;
import com.belbenia.belbenia.activity.DynamicListActivity;
import com.belbenia.belbenia.activity.GiveListActivity;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.ReportActivity;
import com.belbenia.belbenia.adapter.DynamicAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.VipTipDialog;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.session.AppConfig;
import app.util2.KvStore;

/** The Plaza tab: the feed and its filter, a post's detail and the pager, likes, comments, delete, report, likers. */
@RunWith(RobolectricTestRunner.class)
public class PlazaTest extends BackendTest {
    /** Logs in by password, opens the home screen and its Plaza tab; answers the feed's adapter. */
    private DynamicAdapter plaza(String mobile) {
        // Same login as in the other tests. rb_appointment is the Plaza tab, and its list's
        // adapter is the feed.
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
        host.launch(MainActivity.class, null);
        host.click("rb_appointment");
        return (DynamicAdapter) ((PullLoadMoreRecyclerView) host.view("prl_appointment_list")).getRecyclerView().getAdapter();
    }

    /**
     * Plaza ids in feed order, for comparisons that check the order as well.
     */
    private static List<Integer> ids(DynamicAdapter feed) {
        List<Integer> ids = new ArrayList<>();
        for (AppointmentInfo info : feed.getData()) {
            ids.add(info.getPlazaInfo().getPlazaId());
        }
        return ids;
    }

    /**
     * A linear search of the server's posts; it answers null once a post has been deleted.
     */
    private JSONObject post(int plazaId) {
        for (JSONObject p : server.store.posts) {
            if (p.getIntValue("plazaId") == plazaId) return p;
        }
        return null;
    }

    /** Taps the first photo of feed row {@code row}: the pager of posts opens. */
    private android.app.Activity tapPhoto(int row) {
        // Scrolling and a forced 1080 by 1920 measure and layout give the row a view holder, so
        // its first photo can be clicked.
        RecyclerView list = ((PullLoadMoreRecyclerView) host.view("prl_appointment_list")).getRecyclerView();
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_photo1).performClick();
        Host.settle();
        return host.follow();
    }

    /** The pager's shown post. */
    private static DynamicDetailFragment page(DynamicListActivity pager) {
        // The manager can hold more than one detail fragment; the resumed one is taken as the
        // shown post, and null is answered if none is resumed.
        for (androidx.fragment.app.Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicDetailFragment && f.isResumed()) return (DynamicDetailFragment) f;
        }
        return null;
    }

    /** The list of comments under the post on the detail screen. */
    private int comments() {
        // Counts the comments through the adapter of the shown detail screen.
        return ((RecyclerView) host.view("rl_itemfive_discuss")).getAdapter().getItemCount();
    }

    @After
    public void gateOff() {
        // Runs after each test so that the VIP gate does not leak into the next test.
        AppConfig.likeListVipOnly = false;
    }

    @Test
    public void feedListsPostsNewestFirstAndTheFilterNarrowsThem() {
        DynamicAdapter feed = plaza("13800000002"); // 小雨 (10002, 北京市)
        assertEquals(Arrays.asList(104, 105, 103, 102, 101), ids(feed)); // her own post first, then the newest first
        host.click("rb_appointment"); // a tap on the shown tab opens its filter
        host.click("rb_gender_woman");
        host.type("et_city", "上海市");
        host.click("tv_confirm");
        // Women of 上海市 leave only post 101.
        assertEquals(Arrays.asList(101), ids(feed));
    }

    @Test
    public void aPostShowsItsTextPhotosAndCommentsAndThePagerMovesToTheNext() {
        DynamicAdapter feed = plaza("13800000002");
        // Row 2 is post 103, with one comment.
        assertTrue(host.item("prl_appointment_list", 2) instanceof DynamicDetailActivity); // 老王's post
        assertEquals("今晚有人一起吃火锅吗", host.texts().get("tv_itemTwo_introduce"));
        assertEquals(View.VISIBLE, host.view("iv_photo1").getVisibility());
        assertEquals(1, comments());
        assertEquals("我想去！", host.texts().get("tv_content"));
        host.back();
        host.item("prl_appointment_list", 3); // seven photos: six cells show, the detail stays up
        assertEquals("新买的相机，试拍几张", host.texts().get("tv_itemTwo_introduce"));
        assertEquals(View.VISIBLE, host.view("iv_photo6").getVisibility());
        host.back();

        // The pager opens on row 2. Moving to item 3 shows post 102, whose first of seven photos
        // reads 1/7.
        DynamicListActivity pager = (DynamicListActivity) tapPhoto(2);
        assertEquals("今晚有人一起吃火锅吗", page(pager).etvDynamicContent.getText().toString());
        pager.viewPager.setCurrentItem(3); // a swipe to the next post
        Host.settle();
        assertEquals("新买的相机，试拍几张", page(pager).etvDynamicContent.getText().toString());
        assertEquals("1/7", page(pager).mPictureTitle.getText().toString());
        host.back();
        // Leaving the pager keeps the feed's order.
        assertEquals(Arrays.asList(104, 105, 103, 102, 101), ids(feed));
    }

    @Test
    public void likeThenUnlikeChangesTheCountBothWays() {
        DynamicAdapter feed = plaza("13800000002");
        DynamicDetailFragment page = page((DynamicListActivity) tapPhoto(2));
        // With no likes, the label text shows instead of a count.
        assertEquals(getString(R.string.praise), page.tvPraise.getText().toString());
        page.llPraise.performClick();
        Host.settle();
        // One like shows 1 and stores one entry in likeList; a second tap removes it again.
        assertEquals("1", page.tvPraise.getText().toString());
        assertEquals(1, post(103).getJSONArray("likeList").size());
        page.llPraise.performClick();
        Host.settle();
        assertEquals(getString(R.string.praise), page.tvPraise.getText().toString());
        assertEquals(0, post(103).getJSONArray("likeList").size());
    }

    @Test
    public void aCommentAppearsUnderThePostAndAnEmptyOneIsNotSent() {
        plaza("13800000002"); // verified woman
        host.item("prl_appointment_list", 2);
        host.click("rl_itemThree_discuss");
        host.click("tv_send"); // nothing typed: nothing is sent, the box stays
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server still holds only the seeded comment.
        assertEquals(1, post(103).getJSONArray("commentList").size());
        host.type("et_input_message", "我也想去");
        host.click("tv_send");
        // The sent comment is listed, and the counter shows 2.
        assertEquals(2, comments());
        assertEquals("2", host.texts().get("tv_itemThree_discuss"));
    }

    @Test
    public void aManWithoutVipIsAskedToOpenVipBeforeCommenting() {
        plaza("13800000001");
        host.item("prl_appointment_list", 2); // 小雨's post (row 0 is his own)
        host.click("rl_itemThree_discuss");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
        // The pay dialog blocks commenting, and nothing is stored.
        assertEquals(0, post(104).getJSONArray("commentList").size());
    }

    @Test
    public void theAuthorTurnsCommentsOffAndOthersCanNoLongerComment() {
        plaza("13800000003"); // 老王, VIP; his own post first
        // Row 0 is post 103, which is his own, so the popup offers to turn comments off.
        DynamicDetailActivity detail = (DynamicDetailActivity) host.item("prl_appointment_list", 0);
        host.click("iv_itemone_tip");
        assertEquals(getString(R.string.no_commenting), detail.popupTextView.getText().toString());
        detail.popupTextView.performClick();
        Host.settle();
        // commentStatus 0 closes comments, and the comment row is disabled.
        assertEquals(0, post(103).getIntValue("commentStatus"));
        assertEquals(getString(R.string.comments_close), host.texts().get("tv_itemThree_discuss"));
        assertFalse(host.view("rl_itemThree_discuss").isEnabled());

        // A fresh process and another viewer still find comments disabled, since this comes from
        // the server.
        Host.freshProcess();
        plaza("13800000002");
        host.item("prl_appointment_list", 2);
        assertFalse(host.view("rl_itemThree_discuss").isEnabled());
    }

    @Test
    public void aCommentSentAfterCommentsWereTurnedOffIsRefused() {
        plaza("13800000002");
        host.item("prl_appointment_list", 2);
        host.click("rl_itemThree_discuss");
        post(103).put("commentStatus", 0); // the author turns comments off meanwhile
        host.type("et_input_message", "还能评论吗");
        host.click("tv_send");
        // The server refuses the comment with the comments-closed toast, and the count stays at 1.
        assertEquals("该动态已关闭评论", Host.toast());
        assertEquals(1, post(103).getJSONArray("commentList").size());
    }

    @Test
    public void theAuthorDeletesAPostAndItLeavesTheFeed() {
        DynamicAdapter feed = plaza("13800000002");
        DynamicDetailActivity detail = (DynamicDetailActivity) host.item("prl_appointment_list", 0); // her own post 104
        host.click("iv_itemone_tip");
        detail.deleteTextView.performClick();
        Host.settle();
        // Deleting returns home, drops 104 from the feed and removes it from the server.
        assertTrue(host.follow() instanceof MainActivity);
        assertEquals(Arrays.asList(105, 103, 102, 101), ids(feed));
        assertEquals(null, post(104));
    }

    @Test
    public void aPostIsReportedWithAReason() {
        plaza("13800000002");
        DynamicDetailActivity detail = (DynamicDetailActivity) host.item("prl_appointment_list", 2);
        host.click("iv_itemone_tip");
        // For someone else's post the same popup offers anonymous reporting.
        assertEquals(getString(R.string.anonymous_reporting), detail.popupTextView.getText().toString());
        detail.popupTextView.performClick();
        Host.settle();
        assertTrue(host.follow() instanceof ReportActivity);
        host.type("et_input_message", "发广告"); // the first reason is chosen at the start
        host.click("btn_right");
        // The last stored report is post 103 by pid 10003, with the first reason of list "1";
        // afterwards the detail screen is shown again.
        JSONObject report = server.store.reports.get(server.store.reports.size() - 1);
        assertEquals(103, report.getIntValue("plazaId"));
        assertEquals(10003, report.getIntValue("pid"));
        assertEquals(server.store.reportReasons.getJSONArray("1").getString(0), report.getString("reason"));
        assertTrue(host.current instanceof DynamicDetailActivity);
    }

    @Test
    public void theLikersListOpensAndItsAvatarsSitBehindTheVipGateWhereAppConfigSaysSo() {
        plaza("13800000004"); // 晴天: her own post has eight likers
        host.item("prl_appointment_list", 0);
        assertTrue(host.click("tv_itemfour_tips") instanceof GiveListActivity);
        // All eight likers are listed.
        assertEquals(8, ((RecyclerView) host.view("rl_give_list")).getAdapter().getItemCount());
        host.back();
        AppConfig.likeListVipOnly = true;
        // With the gate on, tapping the first liker's avatar shows VipTipDialog and stays on the
        // detail screen.
        host.item("rl_itemfour_give", 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog);
        assertTrue(host.current instanceof DynamicDetailActivity);
    }

    /**
     * Resolves the string against whichever screen is current when it is called.
     */
    private String getString(int id) {
        return host.current.getString(id);
    }
}
