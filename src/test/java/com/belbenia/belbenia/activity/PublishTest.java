/*
 * Covers publishing a post and viewing the people who applied to one. loggedIn accepts the user
 * agreement, loads the global config and logs in by password; photo writes small JPEGs to the
 * cache; openPublish goes through the centre button's menu; firstPost reads the first row of
 * whichever post list is on screen. Each test checks the screens and then the matching records in
 * server.store, such as posts, uploaded objects and coin balances.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** Publishing a post from the centre button, its coin fee, and the applicants of a post. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends BackendTest {

    private void loggedIn(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig();
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /**
     * Encodes an 8x8 ARGB bitmap as a quality-90 JPEG under the given name in the app cache and
     * returns its path, so distinct names such as a.jpg and b.jpg give distinct files for a
     * multi-photo pick.
     */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Opens the publish screen through the centre button's menu (the play row stays hidden). */
    private PublishDynamicActivity openPublish() {
        host.launch(MainActivity.class, null);
        host.click("lottie_view");
        assertTrue(host.view("fl_dynamic").isShown());
        // assertNull means host.view finds no such view in the menu at all, which is stricter than
        // it being invisible.
        assertNull(host.view("fl_play"));
        return (PublishDynamicActivity) host.click("fl_dynamic");
    }

    @Test
    public void publishesAPostWithTextAndTwoPhotosFromTheCentreButton() throws Exception {
        loggedIn("13800000002");
        PublishDynamicActivity page = openPublish();
        // For this account the fee line is gone, unlike the account in the coin-fee test.
        assertEquals(View.GONE, host.view("tv_fee").getVisibility());
        host.type("et_content", "周末去看展");
        host.pick("iv_add_photo", photo("a.jpg"), photo("b.jpg"));
        assertEquals(2, page.photos.size());
        assertTrue(host.click("tv_publish") instanceof MainActivity);
        assertEquals(page.getString(R.string.publish_dynamic_success), Host.toast());

        // The newest post is the last in server.store.posts; its uid 10002 must be the logged-in
        // account, and its first image key must name an object that the upload stored.
        List<JSONObject> posts = server.store.posts;
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("周末去看展", post.getString("content"));
        assertEquals(10002L, post.getLongValue("uid"));
        assertEquals(2, post.getJSONArray("imgList").size());
        assertTrue(server.store.objects.containsKey(post.getJSONArray("imgList").getString(0)));

        // The new post must then come first both in the plaza list of MainActivity and in the
        // user's own post list.
        host.click("rb_appointment");
        assertEquals("周末去看展", firstPost().getPlazaInfo().getContent());
        host.launch(MyDynamicActivity.class, null);
        assertEquals("周末去看展", firstPost().getPlazaInfo().getContent());
        assertEquals(2, firstPost().getPlazaInfo().getImgList().size());
    }

    /** The post of the first row of the shown post list. */
    private AppointmentInfo firstPost() {
        // Both screens checked with firstPost show their posts in a view with id
        // prl_appointment_list; the casts expect a BaseQuickAdapter whose rows are
        // AppointmentInfo.
        RecyclerView list = ((PullLoadMoreRecyclerView) host.view("prl_appointment_list")).getRecyclerView();
        return (AppointmentInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
    }

    @Test
    public void aManWithoutVipSeesTheCoinFeeAndPaysIt() throws Exception {
        loggedIn("13800000001");
        host.launch(MyDynamicActivity.class, null);
        PublishDynamicActivity page = (PublishDynamicActivity) host.click("iv_publish");
        // The fee of 20 coins is formatted into the publish_dynamic_fee string.
        assertEquals(page.getString(R.string.publish_dynamic_fee, 20), host.texts().get("tv_fee"));
        host.click("tv_publish");
        // Empty content is refused before any coin check.
        assertEquals(page.getString(R.string.publish_dynamic_empty), Host.toast());
        host.type("et_content", "找人一起爬山");
        host.click("tv_publish");
        // With content but too few coins, the publish is refused and the page stays open.
        assertTrue(Host.toast().startsWith("金币不足"));
        assertTrue(host.current instanceof PublishDynamicActivity);

        JSONObject me = server.store.byAccount("13800000001");
        // After 25 coins are put straight on the stored user, the retry goes through: 25 minus the
        // 20-coin fee leaves 5, and the page returns to MyDynamicActivity.
        me.put("availableCoin", 25);
        assertTrue(host.click("tv_publish") instanceof MyDynamicActivity);
        assertEquals(5, me.getIntValue("availableCoin"));
        assertEquals("找人一起爬山", firstPost().getPlazaInfo().getContent());
    }

    @Test
    public void theApplicantsOfAPostListAndOneOpensAChat() {
        loggedIn("13800000003");
        // Post 103 belongs to the logged-in account and has two applicants; the list shows both,
        // with the stored first one first, and the empty-state view stays gone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class).putExtra("plazaId", 103);
        ApplyDetailActivity page = (ApplyDetailActivity) host.launch(ApplyDetailActivity.class, intent);
        assertEquals(2, page.adapter.getData().size());
        assertEquals("晴天", page.adapter.getData().get(0).getUserInfo().getNickname());
        assertEquals(View.GONE, host.view("ll_appointment_nodatas").getVisibility());

        // Tapping row 1, the second applicant, opens a person-to-person chat whose intent carries
        // that applicant's session id, name and uid 10002.
        Activity chat = host.item("prl_apply_list", 1);
        assertTrue(chat instanceof ChatMessageActivity);
        assertEquals("yx10002", chat.getIntent().getStringExtra("sessionId"));
        assertEquals("小雨", chat.getIntent().getStringExtra("name"));
        assertEquals(10002L, chat.getIntent().getLongExtra("uid", 0));
        assertEquals(SessionTypeEnum.P2P, chat.getIntent().getSerializableExtra(SessionTypeEnum.class.getSimpleName()));

        // new Intent(intent) leaves the original intent on post 103; post 999 is unknown and post
        // 104 belongs to someone else, and each server refusal ends as a toast.
        host.launch(ApplyDetailActivity.class, new Intent(intent).putExtra("plazaId", 999));
        assertEquals("动态不存在或已删除", Host.toast());
        host.launch(ApplyDetailActivity.class, new Intent(intent).putExtra("plazaId", 104));
        assertEquals("只能查看自己动态的报名", Host.toast());
        // Removing applies from every stored post makes the next load come back empty, which shows
        // the empty-state view.
        for (JSONObject post : server.store.posts) post.remove("applies");
        host.launch(ApplyDetailActivity.class, intent);
        assertEquals(View.VISIBLE, host.view("ll_appointment_nodatas").getVisibility());
    }

    @Test
    public void anApplicantTappedWhileTheServerIsDownLeavesTheListOpen() {
        loggedIn("13800000003");
        host.launch(ApplyDetailActivity.class, new Intent().putExtra("plazaId", 103));
        // The server stops only after the list has loaded, so only the tap's request fails and the
        // applicant list stays in front.
        server.stop();
        assertTrue(host.item("prl_apply_list", 1) instanceof ApplyDetailActivity);
        assertTrue(Host.toast().startsWith("Failed to connect")); // the error is shown, not thrown
    }
}
