/*
 * Covers the invitation poster, invite rewards, the task centre and the daily share reward. login
 * signs in by password, user reads a raw user record from server.store, and list returns the
 * adapter of one page of the invite screen's ViewPager. WeChat is not installed in this
 * environment, so each WeChat share tested here ends in the not-installed toast, and the Moments
 * test delivers WeChat's reply itself through WXEntryActivity.onResp.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.respond.ShareListBean;
import com.belbenia.belbenia.bean.respond.ShareProfitListBean;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.belbenia.belbenia.wxapi.WXEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.api.ApiClient;
import app.net.ApiCallback;

/** Sharing, invites and the task centre. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BackendTest {
    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    private JSONObject user(long uid) {
        return server.store.users.get(uid);
    }

    /** The adapter of the invite page's list at page index (1 rewards, 2 invited). */
    private BaseQuickAdapter<?, ?> list(int index) {
        ViewPager pager = (ViewPager) host.view("viewPager");
        // requireView throws if that page's view does not exist yet, so the tests select the
        // matching tab before reading its list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return (BaseQuickAdapter<?, ?>) ((PullLoadMoreRecyclerView) page.requireView().findViewById(R.id.recycler)).recyclerView.getAdapter();
    }

    @Test
    public void thePosterShowsTheInviteCodeAndQrSavesAndWeChatIsMissing() {
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        login("13800000002");
        // The storage permissions are granted up front so that saving the poster reaches the
        // MediaStore insert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SharePosterActivity page = (SharePosterActivity) host.launch(SharePosterActivity.class, null);
        Host.settle();
        assertEquals("XY10002", page.shareConfig.getInviteCode()); // the posters' "邀请码：" line
        assertTrue(page.shareConfig.getUrl().endsWith("code=XY10002")); // the posters' QR
        // Three poster bitmaps are rendered from the share config.
        assertEquals(3, page.bitmaps.size());
        host.click("btn_keep");
        assertEquals("保存成功", Host.toast());
        // The first insert recorded by the shadow content resolver is the saved poster, and its
        // RELATIVE_PATH must be the Pictures directory.
        ContentValues saved = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES, saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH)); // the gallery
        assertTrue(host.click("btn_wechat") instanceof ShareFuncActivity);
        assertEquals("您还未安装微信，无法使用微信分享！", Host.toast());
    }

    @Test
    public void aUserRegisteredWithTheCodeIsInTheInvitedListAndTheProfitList() {
        // A new account signs in with an sms code and enters the code XY10002 on the wall, which
        // the poster test shows to be the invite code of user 10002; its nickname is then set
        // straight in the store so both lists show it.
        ApiClient.getInstance().sendLoginCode("13900000031").subscribe(o -> { }, new ApiCallback("sms"));
        Host.settle();
        ApiClient.getInstance().loginWithCode2("13900000031", server.lastCode("13900000031")).subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
        host.launch(InvitationCodeActivity.class, null);
        host.type("et_code", "XY10002");
        host.click("btn_confirm");
        JSONObject friend = server.store.byAccount("13900000031");
        friend.put("nickname", "新朋友");

        login("13800000002");
        host.launch(InviteFriendActivity.class, null);
        host.click("rb_earnings");
        // After the inviter logs in, the earnings tab shows a 5.00 reward, and the profit row
        // shows "+5.00" for the new friend.
        assertEquals("5.00", host.texts().get("tv_money"));
        BaseQuickAdapter<?, ?> profits = list(1);
        assertEquals(1, profits.getData().size());
        ShareProfitListBean.ShareListBean profit = (ShareProfitListBean.ShareListBean) profits.getData().get(0);
        assertEquals("新朋友", profit.getNickname());
        assertEquals("+5.00", profit.getRewardAmount());
        host.click("rb_inviteList");
        assertEquals("新朋友", ((ShareListBean) list(2).getData().get(0)).getNickname());
        // The share entry on the invite page also ends in the not-installed toast.
        host.click("v_share");
        host.click("tv_wechat");
        assertEquals("您还未安装微信，无法使用微信分享！", Host.toast());
    }

    @Test
    public void theTaskCentreClaimsAFinishedTaskAndRefusesAnUnfinishedOne() {
        login("13800000002");
        host.launch(TaskListActivity.class, null);
        assertEquals("任务中心", host.texts().get("tv_title"));
        RecyclerView list = (RecyclerView) host.view("recyclerView");
        assertEquals(10, list.getAdapter().getItemCount()); // 新手任务 + 5, 每日任务 + 2, the closing empty title
        // The profile task in row 2 is already done, so the tap pays 10 coins and its status
        // becomes 3; a second tap on the claimed row leaves the balance at 10.
        host.item("recyclerView", 2, "tv_button"); // 完善个人资料: the profile is complete
        assertEquals(10, user(10002).getIntValue("availableCoin"));
        assertEquals(3, ((com.belbenia.belbenia.adapter.TaskListAdapter) list.getAdapter()).getData().get(2).getStatus());
        host.item("recyclerView", 2, "tv_button"); // claimed: the tap does nothing
        assertEquals(10, user(10002).getIntValue("availableCoin"));
        assertTrue(host.item("recyclerView", 1, "tv_button") instanceof EditInfoActivity); // 上传头像, not done: opens the profile editor
        // Back returns from the profile editor to the task list before the next tap.
        host.back();

        user(10002).remove("signature"); // the list still shows 填写个性签名 claimable
        // The server checks the task again when it is claimed, so with the signature gone the
        // claim is refused with a toast and the coins stay at 10.
        host.item("recyclerView", 3, "tv_button");
        assertEquals("任务未完成", Host.toast());
        assertEquals(10, user(10002).getIntValue("availableCoin"));
    }

    @Test
    public void aMomentsShareFromTheInvitePageEarnsTheDailyShareRewardOnce() {
        login("13800000002");
        // A separate controller of NewShareActivity is kept so that the test can pause and resume
        // it around WeChat's reply, while host.launch opens the instance that is clicked.
        ActivityController<NewShareActivity> page = Robolectric.buildActivity(NewShareActivity.class).setup();
        host.launch(NewShareActivity.class, null);
        assertTrue(host.click("ll_friend_circle") instanceof ShareFuncActivity);
        assertEquals("您还未安装微信，无法使用微信分享！", Host.toast());

        // The user leaves for WeChat, which answers the share through WXEntryActivity, and comes back.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        page.pause();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        page.resume();
        Host.settle();
        // The first successful share pays 5 coins; a second one on the same day is refused and the
        // balance stays at 5.
        assertEquals(5, user(10002).getIntValue("availableCoin"));
        page.pause();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        page.resume();
        Host.settle(); // 今日分享奖励已领取: refused, no coins
        assertEquals(5, user(10002).getIntValue("availableCoin"));
    }
}
