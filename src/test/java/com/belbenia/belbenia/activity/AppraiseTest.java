/*
 * Drives the appraisal screen end to end against the backend behind BackendTest's server field.
 * open logs seed user 10001 in, builds the target and home beans from JSON, and launches the
 * activity with them as extras. Each test then taps labels and the submit button through host. It
 * checks both the toast and server.store.appraisals, so a passing run shows the screen's rule and
 * the stored result agree.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.api.ApiClient;
import app.net.ApiCallback;

/** Appraise a user with labels (AppraiseAddActivity, which nothing in the tree starts). */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest extends BackendTest {
    /** 10001 (male) logs in and opens the appraisal of 10002 (female) with the given status. */
    private AppraiseAddActivity open(int appraiseStatus) {
        // Host.settle() runs the queued login work before the launch, so the activity starts with
        // a logged-in session.
        ApiClient.getInstance().loginWithMobile("13800000001", "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
        Gson gson = new Gson();
        // Going through the server's own userJson and Gson gives the same bean shape the app
        // parses from a response.
        UserInfo target = gson.fromJson(server.userJson(server.store.users.get(10002L)).toJSONString(), UserInfo.class);
        // appraiseStatus is the only field set. The tests use 0 for a target still open to
        // appraisal and 1 for one already appraised.
        HomeInfo home = gson.fromJson("{\"appraiseStatus\":" + appraiseStatus + "}", HomeInfo.class);
        return (AppraiseAddActivity) host.launch(AppraiseAddActivity.class,
                new Intent().putExtra("UserInfo", target).putExtra("HomeInfo", home));
    }

    @Test
    public void appraiseWithLabelsThenTheLabelsAreShownAndASecondIsRefused() {
        // The viewer's city differs from the target's, so the assertion below shows tv_info is
        // built from the target.
        ApiClient.loginCityName = "上海市"; // the viewer's own city
        AppraiseAddActivity page = open(0);
        assertEquals("24岁 · 教师 · 北京市", host.texts().get("tv_info")); // the target's
        assertEquals(7, page.availableTab.getChildCount());
        host.item("available_tab", 0);
        host.item("available_tab", 1);
        assertEquals("2", host.texts().get("tv_selected_num"));
        host.click("btn_appraise");
        assertEquals(page.getString(R.string.appraise_success), Host.toast());
        assertTrue(page.isFinishing());
        // The store is keyed by target uid, then by appraiser uid, and holds the labels in tap
        // order.
        assertEquals(Arrays.asList("温柔", "可爱"), server.store.appraisals.get(10002L).get(10001L));

        // Reopening shows the two saved labels in receiveTab. A further submit is refused, and
        // 10002 still has one appraiser.
        page = open(0);
        assertEquals(2, page.receiveTab.getChildCount());
        host.item("available_tab", 2);
        host.click("btn_appraise");
        assertEquals(page.getString(R.string.appraised), Host.toast());
        assertEquals(1, server.store.appraisals.get(10002L).size());
    }

    @Test
    public void noLabelOrOverTheLimitOrAlreadyAppraisedIsRefused() {
        AppraiseAddActivity page = open(0);
        host.click("btn_appraise");
        assertEquals("请选一项进行评价", Host.toast());
        // There are six taps against a cap of five. The sixth shows the limit toast, and the count
        // stays 5.
        for (int i = 0; i < 6; i++) {
            host.item("available_tab", i);
        }
        assertEquals(page.getString(R.string.select_label_limit_tip), Host.toast());
        assertEquals("5", host.texts().get("tv_selected_num"));

        // With status 1 even a selected label is refused, and nothing reaches the store. page is
        // still the first activity and serves only for getString.
        open(1);
        host.item("available_tab", 0);
        host.click("btn_appraise");
        assertEquals(page.getString(R.string.appraised), Host.toast());
        assertTrue(server.store.appraisals.isEmpty());
    }
}
