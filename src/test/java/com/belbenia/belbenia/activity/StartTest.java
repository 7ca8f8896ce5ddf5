/*
 * Checks where SplashActivity sends the user: the privacy dialog on a first launch, MainActivity
 * when logged in with a complete profile, PerfectInfoActivity when the profile is incomplete,
 * InvitationCodeActivity when the account has no invitation code, and AppLockActivity when a
 * gesture pattern is stored. loggedIn sets the agreement flag and logs in by password before the
 * splash is launched, and each test edits the stored user or KvStore beforehand to pick the route.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiClient;
import com.belbenia.belbenia.widget.DoubleTipDialog;

import app.dialog.PrivacyDialog;
import app.net.ApiCallback;
import app.util2.KvStore;
import app.util2.UserSession;

/** The start: privacy on first launch, routing a relaunch, and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {
    private void loggedIn(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    @Test
    public void firstLaunchAsksForPrivacyThenLogsIn() {
        // No agreement flag is stored, so the splash shows PrivacyDialog, and agreeing leads to
        // LoginActivity.
        host.launch(SplashActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.click("btn_agree") instanceof LoginActivity);
    }

    @Test
    public void loggedInRelaunchGoesStraightToMain() {
        loggedIn("13800000001");
        assertTrue(host.launch(SplashActivity.class, null) instanceof MainActivity);
    }

    @Test
    public void aRelaunchWithAnIncompleteProfileGoesOnToIt() {
        // isComplete is set to 0 on the stored user before login, and the relaunch then goes to
        // the profile screen.
        server.store.users.get(10001L).put("isComplete", 0);
        loggedIn("13800000001");
        assertTrue(host.launch(SplashActivity.class, null) instanceof PerfectInfoActivity);
    }

    @Test
    public void appLockAsksForThePatternAndRefusesAWrongOne() {
        loggedIn("13800000003");
        // Opened with the "from" extra set to SettingActivity, the lock screen takes two equal
        // draws and saves them under AppLock.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class).putExtra("from", "SettingActivity");
        AppLockActivity setting = (AppLockActivity) host.launch(AppLockActivity.class, set);
        setting.verifyPattern(UserSession.parsePattern("0125"));
        setting.verifyPattern(UserSession.parsePattern("0125"));
        assertEquals("0125", KvStore.getString("AppLock"));

        AppLockActivity lock = (AppLockActivity) host.launch(SplashActivity.class, null);
        lock.verifyPattern(UserSession.parsePattern("0124"));
        // A wrong draw shows a warning containing 4; the right pattern then lets the follow-up
        // activity be MainActivity once settled.
        assertTrue(((TextView) host.view("tv_warning")).getText().toString().contains("4"));
        lock.verifyPattern(UserSession.parsePattern("0125"));
        Host.settle();
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void fiveWrongPatternsForceANewLoginAndDropTheLock() {
        loggedIn("13800000003");
        KvStore.putString("AppLock", "0125");
        // The pattern is stored both as the AppLock string and through UserSession.savePattern
        // before the splash opens the lock.
        new UserSession().savePattern(UserSession.parsePattern("0125"));
        AppLockActivity lock = (AppLockActivity) host.launch(SplashActivity.class, null);
        // Five wrong draws raise a DoubleTipDialog; confirming it opens LoginActivity and empties
        // both AppLock and the token.
        for (int i = 0; i < 5; i++) lock.verifyPattern(UserSession.parsePattern("0124"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DoubleTipDialog);
        assertTrue(host.click("tv_confirm") instanceof LoginActivity);
        assertEquals("", KvStore.getString("AppLock"));
        assertEquals("", KvStore.getString("token"));
    }

    @Test
    public void anAccountWithoutAnInvitationCodeStartsAtTheWall() {
        // The account is created in the store with a complete profile but no invitation code
        // before the sms login, so the invitation wall is the only step left.
        server.store.create("13900000021").put("isComplete", 1);
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().sendLoginCode("13900000021").subscribe(o -> { }, new ApiCallback("sms"));
        Host.settle();
        ApiClient.getInstance().loginWithCode2("13900000021", server.lastCode("13900000021")).subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
        assertTrue(host.launch(SplashActivity.class, null) instanceof InvitationCodeActivity);
    }
}
