/*
 * Exercises the settings screen reached from the Me tab and the screens it opens: gesture lock,
 * feedback, app icon, appraisals, cache clearing, logout and account deletion. settings() logs in
 * by password, opens MainActivity, switches to the user tab and taps the settings row, returning
 * the SettingActivity it reaches. later() runs the main thread's delayed work and follows the
 * activity it started. The tests check KvStore, PackageManager component states and server.store.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.widget.MyAppraiseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;
import app.util2.UserSession;

/** The settings screen reached from the Me tab, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTest {
    private SettingActivity settings(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig();
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
        host.launch(MainActivity.class, null);
        host.click("rb_user");
        return (SettingActivity) host.click("layout_setting");
    }

    /** Lets the main thread's delayed work (the restart after a logout) run. */
    private android.app.Activity later() {
        // idleFor runs main-looper tasks posted with a delay of up to 600 ms from now; work
        // delayed longer would not run, and follow would not reach LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.settle();
        return host.follow();
    }

    private String warning() {
        // Reads the lock screen's warning as a plain string, so it can be compared with the
        // resource strings.
        return ((TextView) host.view("tv_warning")).getText().toString();
    }

    @Test
    public void aGestureLockSetInSettingsIsAskedForAtTheNextStart() {
        settings("13800000003");
        AppLockActivity lock = (AppLockActivity) host.click("layout_gesture_password");
        // A three-point pattern gets the minimum-points warning; then 0125 followed by 0124 gets
        // the not-match warning, and a further 0125 still matches the first draw, which is kept,
        // so it is saved under AppLock.
        lock.verifyPattern(UserSession.parsePattern("012"));
        assertEquals(lock.getString(com.belbenia.belbenia.R.string.user_center_app_lock_warning_min_points), warning());
        lock.verifyPattern(UserSession.parsePattern("0125"));
        lock.verifyPattern(UserSession.parsePattern("0124"));
        assertEquals(lock.getString(com.belbenia.belbenia.R.string.user_center_app_lock_warning_not_match), warning());
        lock.verifyPattern(UserSession.parsePattern("0125"));
        assertEquals("0125", KvStore.getString("AppLock"));
        // With a pattern saved, the splash screen routes to AppLockActivity.
        assertTrue(host.launch(SplashActivity.class, null) instanceof AppLockActivity);
    }

    @Test
    public void feedbackIsSent() {
        settings("13800000001");
        assertTrue(host.click("layout_feedback") instanceof FeedbackActivity);
        // An empty submit is refused with a toast.
        host.click("tv_submit");
        assertEquals("请输入反馈内容", Host.toast());
        host.type("et_content", "希望能按年龄筛选");
        host.type("et_contact", "wx10001");
        // A successful submit returns to settings, and the first stored feedback holds both the
        // content and the contact info.
        assertTrue(host.click("tv_submit") instanceof SettingActivity);
        assertEquals("反馈成功，感谢你的意见", Host.toast());
        assertEquals("希望能按年龄筛选", server.store.feedbacks.get(0).getString("content"));
        assertEquals("wx10001", server.store.feedbacks.get(0).getString("contactInfo"));
    }

    @Test
    public void anotherAppIconSwitchesTheLauncherAlias() {
        SettingActivity settings = settings("13800000001");
        assertTrue(host.click("layout_app_logo") instanceof SetLogoActivity);
        // On entry the default icon tv_app_logo is the selected one.
        assertTrue(host.view("tv_app_logo").isSelected());
        host.click("tv_app_logo2");
        PackageManager pm = settings.getPackageManager();
        String pkg = settings.getPackageName();
        // Choosing the second icon enables the LogoAlias2 component and disables LogoAlias0, and
        // the selection moves from tv_app_logo to tv_app_logo2.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".LogoAlias2")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".LogoAlias0")));
        assertTrue(host.view("tv_app_logo2").isSelected());
        assertFalse(host.view("tv_app_logo").isSelected());
    }

    @Test
    public void myAppraisalsListTheLabelsReceived() {
        // Appraisals that user 10002 received from 10001 are seeded before login so the dialog
        // loads them; computeIfAbsent keeps any map already stored for 10002.
        server.store.appraisals.computeIfAbsent(10002L, k -> new LinkedHashMap<>()).put(10001L, Arrays.asList("温柔", "爱笑"));
        settings("13800000002");
        host.click("layout_appraise");
        MyAppraiseDialog dialog = (MyAppraiseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("温柔", "爱笑"), dialog.lvLabel.getData());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SettingActivity settings = settings("13800000001");
        File cached = new File(settings.getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes make the cache non-empty; after clearing, the file is gone and the size
            // row reads 0KB.
            out.write(new byte[4096]);
        }
        host.click("layout_clear");
        assertFalse(cached.exists());
        assertEquals("0KB", settings.mLayoutClear.mTvContent.getText().toString());
        assertEquals("已清除图片缓存", Host.toast());
    }

    @Test
    public void logoutLandsOnTheLoginScreen() {
        settings("13800000001");
        // The token is read before logout so the test can check that the server dropped it and the
        // local token became empty.
        String token = KvStore.getString("token");
        host.click("btn_logout");
        host.click("tv_confirm");
        assertTrue(later() instanceof LoginActivity);
        assertEquals("", KvStore.getString("token"));
        assertFalse(server.store.tokens.containsKey(token));
    }

    @Test
    public void aDeletedAccountCannotLogInAgain() {
        settings("13800000001");
        // Deleting the account marks the stored user as deleted, and a later password login is
        // refused.
        host.click("btn_logoff");
        host.click("tv_confirm");
        assertTrue(later() instanceof LoginActivity);
        assertTrue(server.store.users.get(10001L).getBooleanValue("deleted"));
        String[] refused = new String[1];
        // The anonymous ApiCallback overrides onError to keep the error message, so the refusal
        // text can be asserted after settling.
        ApiClient.getInstance().loginWithMobile("13800000001", "abc123").subscribe(bean -> { }, new ApiCallback("login") {
            @Override
            public void onError(com.belbenia.belbenia.exception.ForestException e) {
                refused[0] = e.getMessage();
            }
        });
        Host.settle();
        assertEquals("该账号已注销", refused[0]);
    }
}
