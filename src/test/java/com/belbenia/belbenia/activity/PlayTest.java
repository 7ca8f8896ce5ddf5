/*
 * Follows a play through the backend. A publisher pays its coin reward from the balance, invites a
 * user from their profile, and that user completes it. The publisher then grants the reward, and a
 * play refused in review is edited. play() inserts a play of 10003's straight into
 * server.store.plays, and list, tapInRow and rowText reach the rows of My plays' two tabs. Logins
 * switch the current user within a test, while the store keeps its state across them.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.fragment.MalePlayFragment;
import com.belbenia.belbenia.fragment.PlayFragment;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.RechargeListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiClient;
import app.net.ApiCallback;

/** Plays: publish with a coin reward, My plays, invite from a profile, grant the reward, edit. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends BackendTest {
    private JSONObject user(long uid) {
        return server.store.users.get(uid);
    }

    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /** A play of 10003's, as if published (status 2 open, 3 refused in review). */
    private JSONObject play(int status) {
        JSONObject play = new JSONObject(true);
        // Ids are store size plus one, so they stay unique only while plays are appended and never
        // removed.
        play.put("id", server.store.plays.size() + 1);
        play.put("uid", 10003L);
        play.put("content", "一起看电影");
        play.put("coin", 100);
        play.put("playerNum", 1);
        play.put("type", 1);
        play.put("publishStatus", status);
        // expireTime is in seconds, one hour ahead, so the play has not expired.
        play.put("expireTime", System.currentTimeMillis() / 1000 + 3600);
        play.put("users", new JSONArray());
        server.store.plays.add(play);
        return play;
    }

    /** The list of My plays' tab (publish or completed) shown now. */
    private RecyclerView list(Activity myPlay, boolean completed) {
        // MyPlayActivity holds a MalePlayFragment in fragment_piazza, which owns both tab
        // fragments.
        MalePlayFragment tabs = (MalePlayFragment) ((MyPlayActivity) myPlay).getSupportFragmentManager().findFragmentById(R.id.fragment_piazza);
        PlayFragment tab = completed ? tabs.completedFragment : tabs.publishFragment;
        return tab.mRecyclerView.getRecyclerView();
    }

    /** Taps a button of row n of a list. */
    private Activity tapInRow(RecyclerView list, int n, int id) {
        // A RecyclerView creates view holders only during layout. Without a measure and layout at
        // 1080 by 1920, findViewHolderForAdapterPosition finds no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(n).itemView.findViewById(id).performClick();
        Host.settle();
        // follow returns the activity the tap led to, which callers check or ignore.
        return host.follow();
    }

    private String rowText(RecyclerView list, int n, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void publishingAPlayPaysItsRewardFromTheBalanceAndShowsItInMyPlays() {
        login("13800000003");
        host.launch(PublishPlayActivity.class, null);
        // The empty form is refused before the money step.
        host.click("btn_submit");
        assertEquals("请填写完整", Host.toast());
        host.type("et_content", "一起打羽毛球");
        host.type("et_player_num", "1");
        assertTrue(host.click("btn_submit") instanceof PublishPlayMoneyActivity);
        host.click("ll_select");
        // Picker row 6 is 1000 coins, more than the balance of 500. The server refuses it, and a
        // recharge dialog opens.
        host.item("lv_picker", 6); // 1000 coins, above the 500 of the balance
        host.click("tv_confirm");
        assertEquals("金币不足，请先充值", Host.toast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeListDialog);
        ShadowDialog.getLatestDialog().dismiss();
        host.click("ll_select");
        // Row 3 is 100 coins. Success returns to PublishPlayActivity and takes 100 from the
        // balance: 500 becomes 400.
        host.item("lv_picker", 3); // 100 coins
        assertTrue(host.click("tv_confirm") instanceof PublishPlayActivity);
        assertEquals("发布成功", Host.toast());
        assertEquals(400, user(10003).getIntValue("availableCoin"));
        assertEquals(1, server.store.plays.size());

        Activity myPlay = host.launch(MyPlayActivity.class, null);
        assertEquals("一起打羽毛球", rowText(list(myPlay, false), 0, R.id.tv_content));
        // The new play is row 0 of the publish tab, with the waiting status.
        assertEquals("待完成", rowText(list(myPlay, false), 0, R.id.tv_status));
    }

    @Test
    public void anInvitedUserDoesThePlayAndThePublisherGrantsTheRewardOnce() {
        login("13800000003");
        host.launch(PersonalDetailsActivity.class, new Intent().putExtra("uid", 10004).putExtra("eventCode", 1));
        host.click("iv_play");
        // With no open play, inviting shows a dialog asking to publish one first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog); // no open play yet: publish one first
        ShadowDialog.getLatestDialog().dismiss();
        // Status 2 makes the play open, so the next tap invites 10004 and a third tap is refused
        // as already invited.
        JSONObject play = play(2);
        host.click("iv_play");
        assertEquals("邀请成功", Host.toast());
        host.click("iv_play");
        assertEquals("已经邀请过TA了", Host.toast());

        login("13800000004");
        // The details screen takes a task bean built by hand with only the play's id and content.
        PlayListBean.ListBean bean = new PlayListBean.ListBean();
        bean.taskInfo = new PlayListBean.ListBean.TaskInfoBean();
        bean.taskInfo.id = play.getIntValue("id");
        bean.taskInfo.content = play.getString("content");
        Activity details = host.launch(PlayDetailsActivity.class, new Intent().putExtra("task", bean.taskInfo).putExtra("coin", 100));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_users)).getAdapter().getItemCount());
        // tv_button records 10004 as having done the play, and a second tap is refused.
        host.click("tv_button");
        assertEquals("操作成功", Host.toast());
        host.click("tv_button");
        assertEquals("你已经完成过了", Host.toast());

        login("13800000003");
        // The balance is read before granting, so the check is relative to what 10004 already
        // holds.
        int before = user(10004).getIntValue("availableCoin");
        Activity myPlay = host.launch(MyPlayActivity.class, null);
        host.click("tv_completed");
        // Granting adds the play's 100 coins once. The row then reads granted, and a second tap is
        // refused with the balance unchanged.
        tapInRow(list(myPlay, true), 0, R.id.tv_reward);
        assertEquals(before + 100, user(10004).getIntValue("availableCoin"));
        assertEquals("已奖励", rowText(list(myPlay, true), 0, R.id.tv_reward));
        tapInRow(list(myPlay, true), 0, R.id.tv_reward);
        assertEquals("奖励已发放", Host.toast());
        assertEquals(before + 100, user(10004).getIntValue("availableCoin"));
    }

    @Test
    public void aPlayRefusedInReviewIsEditedAndShowsItsNewText() {
        login("13800000003");
        // Status 3 makes the row show failed review, with an edit button.
        play(3);
        Activity myPlay = host.launch(MyPlayActivity.class, null);
        assertEquals("审核失败", rowText(list(myPlay, false), 0, R.id.tv_status));
        assertTrue(tapInRow(list(myPlay, false), 0, R.id.tv_button) instanceof PublishPlayActivity);
        assertEquals("一起看电影", host.texts().get("et_content"));
        host.type("et_content", "周末一起去爬山");
        // Submitting the edit returns to My plays. The row shows the new text with an in-review
        // status, and the stored play 0 holds the new content.
        assertTrue(host.click("btn_submit") instanceof MyPlayActivity);
        assertEquals("周末一起去爬山", rowText(list(myPlay, false), 0, R.id.tv_content));
        assertEquals("审核中", rowText(list(myPlay, false), 0, R.id.tv_status));
        assertEquals("周末一起去爬山", server.store.plays.get(0).getString("content"));
    }
}
