/*
 * Runs the launch gate. On first launch a privacy dialog must be accepted, then a device check
 * from LoginHelper runs, then the stored login state is examined off the main thread. From that
 * the user is routed to login, profile completion, the invitation code, app lock, face
 * verification or the main screen. onCreate chooses between the dialog and the direct device
 * check, both paths end in checkLoginState, and its background result reaches dispatchStep on the
 * main thread. checkLoginState also defers a clipboard read that may store a referral channel and
 * parent id, and the main-screen branch first flushes saved scroll depths to analytics.
 */
package com.belbenia.belbenia.activity;

import app.login.OneKeyLoginManager;

import app.api.ApiClient;

import app.api.ApiClient2;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LoginVerifyDialog;

import java.util.TreeMap;

import app.analytics.Analytics;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.ApiCallback;

import app.dialog.PrivacyDialog;

import app.user.UserManager;

import app.device.LoginHelper;

import app.util2.CacheUtil;
import app.util2.ToastUtils2;
import app.util2.UserSession;
import app.util2.KvStore;
import app.util2.AppUtil;

/**
 * Acts as its own click listener so the PrivacyDialog built in onCreate can route its agree and
 * disagree buttons back to onClick.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created fresh in onCreate; the background check in checkLoginState reads it through
     * getUserSession to decide whether app lock applies.
     */
    public UserSession userSession;

    public PrivacyDialog privacyDialog;
    public LoginVerifyDialog loginVerifyDialog;
    public ImageView mIvAdvertising;
    public TextView mTvSkip;
    /**
     * Static, so it outlives this activity. dispatchStep sets it true on the login,
     * profile-completion and user-center branches, and false on the main-screen and app-lock
     * branches.
     */
    public static boolean isJumpPending = false;

    /**
     * Only a true result acts. Clearing isUserNeedFaceAuth to 0 means the next pass through
     * dispatchStep step 1 goes straight to MainActivity instead of showing this dialog again.
     */
    private void onLoginVerified(boolean verified) {
        if (verified) {
            loginVerifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Callback for users who already accepted the agreement. An emulator result shows a
     * not-supported toast and closes the splash; otherwise it continues straight to the
     * login-state check.
     */
    private void onEmulatorChecked(boolean isEmulator, String message) {
        if (isEmulator) {
            ToastUtils2.show(this, "此应用不支持模拟器设备！");
            finish();
            return;
        }
        checkLoginState();
    }

    /**
     * Same as onEmulatorChecked, but used right after the agreement is accepted, so it also starts
     * the app services before checking login state.
     */
    private void onAgreementAccepted(boolean isEmulator, String message) {
        if (isEmulator) {
            ToastUtils2.show(this, "此应用不支持模拟器设备！");
            finish();
            return;
        }
        App.getInstance().initServices();
        checkLoginState();
    }

    /**
     * Second look at the invitation-code flag, this time from the freshly fetched user center
     * rather than the cached user info; the splash is finished on either route.
     */
    private void routeAfterUserCenter(UserCenter userCenter) throws Exception {
        if (userCenter.getUserInfo().getIsVerifyCode() == 0) {
            InvitationCodeActivity.Launcher.launch(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * 登录态判定完成后分流：0 重新拉起登录；1 进入主页（需要人脸认证时先验证）；
     * 2 进入应用锁；3 补全资料；4 拉取用户中心判断是否需要邀请码。
     */
    public final void dispatchStep(int step) {
        // Any step outside 0 to 4 matches no case, so nothing is launched and the splash stays
        // open.
        switch (step) {
            case 0:
                isJumpPending = true;
                OneKeyLoginManager.getInstance().startLogin(this);
                break;
            case 1:
                reportScrollEvents();
                isJumpPending = false;
                // A missing isUserNeedFaceAuth key reads as 0, so users without the flag go
                // directly to the main screen.
                if (KvStore.getInt("isUserNeedFaceAuth", 0) == 0) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else { //需要人脸认证
                    showLoginVerify();
                }
                break;
            case 2:
                isJumpPending = false;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                isJumpPending = true;
                PerfectInfoActivity.start(this);
                finish();
                break;
            case 4:
                isJumpPending = true;
                fetchUserCenter();
                break;
        }
    }

    /**
     * 校验用户登录状态
     */
    public void checkLoginState() {
        Analytics.onEvent("客户端唤醒", 7501);

        Window window = getWindow();
        if (window != null) {
            // Posting to the decor view runs the clipboard read later on the main thread's message
            // queue instead of inline, so the rest of the check starts without waiting for it.
            window.getDecorView().post(() -> parseClipboardChannel());
        }

        // Starts global config loading and push setup before the login decision; neither result is
        // awaited here.
        ApiClient.getInstance().loadGlobalConfig();
        App.getInstance().initPush();

        // 高德地图sdk 隐私协议
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // The order of checks sets the route. A missing token or a non-positive uid gives 0. A
        // failed user-info load gives 0 after local user data is wiped. An incomplete profile
        // gives 3. An unverified code gives 4, app lock gives 2, and anything else gives 1.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Runs on an io thread, see subscribeOn below, so the blocking KvStore reads and
                // the user-info load stay off the main thread. Each branch emits exactly one value
                // and returns; nothing calls onComplete.
                String token = KvStore.getString("token");
                long uid = KvStore.getLong("uid", 0L);
                if (TextUtils.isEmpty(token) || uid <= 0L) {
                    emitter.onNext(0);
                    return;
                }

                UserInfo userInfo;
                // A failure here is treated as a broken session: analytics, the session object,
                // the user manager, stored user data and caches are all cleared, and the check
                // falls through to step 0 so the user logs in again.
                try {
                    userInfo = UserManager.getInstance().getUserInfo();
                } catch (Exception e) {
                    Analytics.clear();
                    new UserSession().reset();
                    UserManager.getInstance().logout();
                    KvStore.clearUserData();
                    CacheUtil.clearAll();
                    userInfo = null;
                }

                if (userInfo == null) {
                    emitter.onNext(0);
                    return;
                }

                if (userInfo.getIsComplete() == 0) {
                    emitter.onNext(3);
                    return;
                }

                if (userInfo.getIsVerifyCode() == 0) {
                    // Auth state in ApiClient2 is reset before step 4 leads to fetchUserCenter.
                    ApiClient2.resetAuth();
                    emitter.onNext(4);
                    return;
                }

                // The anonymous subscriber cannot name the field directly as the outer instance,
                // so it goes through the static getUserSession accessor.
                if (SplashActivity.getUserSession(SplashActivity.this).isAppLockEnabled()) {
                    emitter.onNext(2);
                    return;
                }

                emitter.onNext(1);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> onCheckResult(result), throwable -> onCheckError(throwable));
        // Kept in the activity's shared disposables so the subscription's lifetime is tied to the
        // BaseActivity container.
        disposables.add(disposable);
    }

    /**
     * Reads a referral code from the clipboard. Example: "yinyin:abc#12" stores channel "abc" and
     * parentId 12. "yueke:abc#12" stores the whole payload "abc#12" as channel with parentId 0.
     * For "yinyin:abc#x" the parse of "x" throws, so parentId stays at the 0 written first and no
     * channel is stored. Text with neither prefix or no colon changes nothing.
     */
    public final void parseClipboardChannel() {
        try {
            String clipText = readClipboardText(this);
            if (TextUtils.isEmpty(clipText)) {
                return;
            }

            if (clipText.startsWith("yinyin") || clipText.startsWith("yueke")) {
                int colon = clipText.indexOf(":");
                if (colon == -1) {
                    return;
                }

                // parentId is reset to 0 before parsing, so a code without a "#" part never keeps
                // a parentId from an earlier launch.
                KvStore.putInt("parentId", 0);
                String payload = clipText.substring(colon + 1, clipText.length());
                String channel = payload;
                // Only the "yinyin" form carries a "#"-separated parent id; only the first two
                // parts are used, and the rest are ignored.
                if (!clipText.startsWith("yueke")) {
                    String[] parts = payload.split("#");
                    channel = parts[0];
                    if (parts.length > 1) {
                        KvStore.putInt("parentId", Integer.parseInt(parts[1]));
                    }
                }
                ApiClient.getInstance().setChannel(channel);
                KvStore.putString("channel", channel);
            }
        } catch (Exception e) {
        }
    }

    @Override   // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_agree) {
            Analytics.onEvent("同意协议", 1201);
            // The flag is saved before the device check, so a later launch skips the dialog even
            // if this one is closed by the emulator check.
            KvStore.putBoolean("UserAgreement", true);
            if (privacyDialog != null) {
                privacyDialog.dismiss();
            }
            // The device check runs only after consent; its callback starts services and then the
            // login-state check.
            LoginHelper.getInstance().login(this, (isEmulator, message) -> onAgreementAccepted(isEmulator, message));
        } else if (id == R.id.btn_disagree) {
            Analytics.onEvent("不同意协议", 1202);
            if (privacyDialog != null) {
                privacyDialog.dismiss();
            }
            // Declining closes the splash without saving the agreement flag, so the dialog shows
            // again on the next launch.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        if (AppUtil.hasKey("app_device_id")) {
            KvStore.putString("device_id", "");
        }
        this.userSession = new UserSession();
        // A missing UserAgreement flag counts as not accepted, so a fresh install always sees the
        // privacy dialog first.
        if (!KvStore.getBooleanOr("UserAgreement", false)) {
            this.privacyDialog = new PrivacyDialog(this, this);
            this.privacyDialog.show();
        } else {
            LoginHelper.getInstance().login(this, (isEmulator, message) -> onEmulatorChecked(isEmulator, message));
        }
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onCreate", false);
    }

    /**
     * The dialog is built once and reused on later calls; only the token is refreshed before each
     * show, and an absent token becomes "".
     */
    public void showLoginVerify() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, this.disposables);
            loginVerifyDialog.setOnResultListener(t -> onLoginVerified(t));
        }
        loginVerifyDialog.setToken(KvStore.getStringOr("token", ""));
        loginVerifyDialog.show();
    }

    /**
     * 补拉用户中心信息，用于判断是否需要完成邀请码校验后再进入主页。
     */
    public final void fetchUserCenter() {
        // Success hands the user center to routeAfterUserCenter. Any API error sends the user to
        // the invitation-code screen, the same place an unverified code leads.
        Disposable disposable = ApiClient.getInstance().getUserCenter().subscribe(userCenter -> routeAfterUserCenter(userCenter), new ApiCallback("/x3/kjfo/hfvgfo") {

            @Override
            public void onError(ForestException forestException) {
                InvitationCodeActivity.Launcher.launch(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Each counter is reported only when greater than 1, then every counter is reset to -1 so a
     * depth is reported at most once. Example: index4 = 3 sends the vip event with entrance 3;
     * index5 = 1 sends nothing but is still reset.
     */
    public final void reportScrollEvents() {

        int pageIndex1 = KvStore.getInt("user_scroll_page_index1", -1);
        if (pageIndex1 > 1) {
            // The "token" entry holds the uid, defaulting to 0 when none is stored; the TreeMap
            // keeps the keys in string order.
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex1);
            Analytics.onEventMap("用户首页-活跃滑动到第几页", 13021, extras);
        }
        int pageIndex4 = KvStore.getInt("user_scroll_page_index4", -1);
        if (pageIndex4 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex4);
            Analytics.onEventMap("用户首页-vip滑动到第几页", 13024, extras);
        }
        int pageIndex5 = KvStore.getInt("user_scroll_page_index5", -1);
        if (pageIndex5 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex5);
            Analytics.onEventMap("用户首页-新人女看男滑动到第几页", 13025, extras);
        }
        int pageIndex6 = KvStore.getInt("user_scroll_page_index6", -1);
        if (pageIndex6 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex6);
            Analytics.onEventMap("用户首页-新人男看女滑动到第几页", 13025, extras);
        }
        int pageIndex7 = KvStore.getInt("user_scroll_page_index7", -1);
        if (pageIndex7 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex7);
            Analytics.onEventMap("用户首页-附近男看女滑动到第几页", 13027, extras);
        }
        int pageIndex10 = KvStore.getInt("user_scroll_page_index10", -1);
        if (pageIndex10 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", pageIndex10);
            Analytics.onEventMap("用户首页-附近女看男滑动到第几页", 13027, extras);
        }
        KvStore.putInt("user_scroll_page_index1", -1);
        KvStore.putInt("user_scroll_page_index4", -1);
        KvStore.putInt("user_scroll_page_index5", -1);
        KvStore.putInt("user_scroll_page_index6", -1);
        KvStore.putInt("user_scroll_page_index7", -1);
        KvStore.putInt("user_scroll_page_index10", -1);

        int dynamicIndex0 = KvStore.getInt("user_dynamic_scroll_page_index0", -1);
        if (dynamicIndex0 > 1) {
            TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
            extras.put("token", KvStore.getLong("uid", 0L));
            extras.put("entrance", dynamicIndex0);
            Analytics.onEventMap("用户动态-动态滑动到第几页", 13050, extras);
        }
        KvStore.putInt("user_dynamic_scroll_page_index0", -1);
    }

    /**
     * Returns "" when there is no clipboard service, no clip or no items. If the first item has no
     * text, String.valueOf yields the word "null", which passes the emptiness check but matches
     * neither prefix in parseClipboardChannel.
     */
    public final String readClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            String text = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }

    /**
     * This lifecycle override and those after it only wrap the superclass call in ActivityAgent
     * start and end traces.
     */
    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SplashActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initView() {}

    /**
     * Any error in the background login check falls back to the one-key login flow, like step 0,
     * but without setting isJumpPending.
     */
    private void onCheckError(Throwable t) throws Exception {
        OneKeyLoginManager.getInstance().startLogin(SplashActivity.this);
    }

    private void onCheckResult(Integer step) throws Exception {
        dispatchStep(step);
    }

    public static UserSession getUserSession(SplashActivity activity) {
        return activity.userSession;
    }

}
