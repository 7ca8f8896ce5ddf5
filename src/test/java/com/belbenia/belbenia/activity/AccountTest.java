/*
 * Runs the password, location-report and appeal screens through the host helper against the stub
 * server. Each test checks three things: the toast shown, whether the screen finished, and what
 * the server's store recorded. Most tests log in first through the API client rather than a
 * screen. BackendTest gives every test a new process and server, so data seeded into the store in
 * one test never reaches another.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.api.ApiClient;
import app.net.ApiCallback;

import static org.robolectric.Shadows.shadowOf;

/** The account screens of the settings: passwords, the location problem report, appeals. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    /**
     * Logs in through the API client with the fixed password and no screen open. The settle call
     * lets the response arrive on the main looper before the caller launches anything.
     */
    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        login("13800000001");
        Activity page = host.launch(ChangePasswordActivity.class, null);
        host.type("original_pwd", "wrong1");
        host.type("new_pwd", "newpass1");
        host.type("confirm_pwd", "newpass2");
        // The confirmation differs from the new password, so the screen refuses the change itself,
        // before the original password is ever checked.
        host.click("btn_save");
        assertEquals(page.getString(R.string.two_password_not_match), Host.toast()); // refused on screen
        host.type("confirm_pwd", "newpass1");
        host.click("btn_save");
        // With matching new passwords the request does reach the server, which rejects the wrong
        // original password; the screen stays open for another try.
        assertEquals("原密码错误", Host.toast());
        assertFalse(page.isFinishing());
        host.type("original_pwd", "abc123");
        host.click("btn_save");
        assertEquals(page.getString(R.string.modify_password_success), Host.toast());
        assertTrue(page.isFinishing());

        // The login screen accepts the new password and the click ends on MainActivity, which
        // shows the server stored it.
        host.launch(LoginActivity.class, null);
        host.click("ll_password");
        host.type("phone", "13800000001");
        host.type("password", "newpass1");
        host.click("cb_protocol");
        assertTrue(host.click("login") instanceof MainActivity);
    }

    @Test
    public void setAPasswordOnAnSmsOnlyAccount() {
        // This number has no password yet: its first login by SMS code lands on
        // PerfectInfoActivity and leaves passwd empty in the store. The code is read back from the
        // server's record of the last one it sent.
        host.launch(LoginActivity.class, null);
        host.type("phone", "13900000009");
        host.click("cb_protocol");
        host.click("bt_code");
        host.type("verificationCode", server.lastCode("13900000009"));
        assertTrue(host.current instanceof PerfectInfoActivity);
        assertEquals("", server.store.byAccount("13900000009").getString("passwd"));

        // With isSetPasswd 0 the screen opens in its set mode, as the title check confirms.
        Activity page = host.launch(SetPasswordActivity.class, new Intent().putExtra("isSetPasswd", 0));
        assertEquals(page.getString(R.string.set_password_set), host.texts().get("txt_title"));
        // Five characters fail the length rule; the next try passes the length rule but fails the
        // match check.
        host.type("et_password", "abc12");
        host.type("et_password_again", "abc12");
        host.click("bt_comform");
        assertEquals(page.getString(R.string.password_can_not_less_six), Host.toast());
        host.type("et_password", "newpass1");
        host.type("et_password_again", "newpass2");
        host.click("bt_comform");
        assertEquals(page.getString(R.string.two_password_not_match), Host.toast());
        host.type("et_password_again", "newpass1");
        host.click("bt_comform");
        assertEquals(page.getString(R.string.set_password_success), Host.toast());
        // On success the screen returns RESULT_OK to its caller, and the store holds the new
        // password.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("newpass1", server.store.byAccount("13900000009").getString("passwd"));
    }

    @Test
    public void reportALocationProblem() {
        login("13800000001");
        Activity page = host.launch(FeedbackLocationActivity.class, null);
        // An empty city is refused on screen with a toast and no request is sent.
        host.click("tv_feedback");
        assertEquals("请输入您当前所在城市名称", Host.toast());
        host.type("et_city", "北京市");
        host.click("tv_feedback");
        assertEquals("提交成功", Host.toast());
        assertTrue(page.isFinishing());
        // The report lands in the store's trackReports with location-debug as its request_url and
        // the city inside its error text.
        assertEquals("location-debug", server.store.trackReports.get(0).getString("request_url"));
        assertTrue(server.store.trackReports.get(0).getString("error").contains("currentCityName=北京市"));
    }

    @Test
    public void appealAnAppraisalAndSeeItInTheAppealList() {
        // Seeds labels keyed first by 10001 and then by 10002, so the appeal list has one row
        // before the screen opens.
        server.store.appraisals.computeIfAbsent(10001L, k -> new LinkedHashMap<>()).put(10002L, Arrays.asList("幽默", "绅士"));
        login("13800000001");
        Activity list = host.launch(AppealListActivity.class, null);
        assertEquals("小雨", host.texts().get("tv_name"));
        assertEquals(list.getString(R.string.appeal_status_none), host.texts().get("tv_status"));
        // Tapping row 0 opens AppealActivity, which joins the labels with 、.
        assertTrue(host.item("plm_recycler", 0) instanceof AppealActivity);
        assertEquals("幽默、绅士", host.texts().get("tv_content"));
        host.click("btn_submit");
        assertEquals(list.getString(R.string.appeal_reason_hint), Host.toast());
        host.type("et_reason", "我们没有见过面");
        host.click("btn_submit");
        assertEquals(list.getString(R.string.appeal_submit_success), Host.toast());
        // After the appeal succeeds, AppealActivity finishes and follow() resumes the list. The
        // list then reads itself again and shows the review status.
        assertEquals(list, host.current); // back on the first list, which reads itself again on resuming
        assertEquals(list.getString(R.string.appeal_status_review), host.texts().get("tv_status"));
        assertEquals("我们没有见过面", server.store.appeals.get(10001L).get(10002L).getString("reason"));
    }
}
