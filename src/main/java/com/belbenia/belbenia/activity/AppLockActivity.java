/*
 * Draws, verifies and changes a pattern lock for the app, behaving differently depending on the
 * "from" extra. From the splash screen, a correct pattern opens MainActivity. From settings, the
 * user either enters a new pattern twice or, if one exists, first proves the old one and then
 * chooses to replace or remove it. Each completed draw goes through onPatternComplete to
 * verifyPattern, which reads and changes the shared fields pattern, remainingAttempts and
 * settingNewPassword. Running out of attempts or forgetting the pattern leads to requestLockReset,
 * which clears user data and can start a new login.
 */
package com.belbenia.belbenia.activity;

import app.login.OneKeyLoginManager;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.widget.DoubleTipDialog;
import com.belbenia.belbenia.widget.LockPatternView;
import com.belbenia.belbenia.widget.MainTwoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.user.UserManager;

import com.belbenia.belbenia.widget.PatternListener;
import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.DataCleaner;
import app.util2.UserSession;
import app.util2.LogUtils;
import app.util2.KvStore;

public class AppLockActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView            iv_image;
    @BindView(R.id.txt_title)
    public TextView             mTvTitle;
    @BindView(R.id.tv_warning)
    public TextView             mWarning;
    @BindView(R.id.lock_pattern_view)
    public LockPatternView      mLockPatternView;
    @BindView(R.id.ll_success)
    public LinearLayout         mLlSuccess;
    @BindView(R.id.toolbar)
    public Toolbar              toolbar;
    @BindView(R.id.btn_cancel)
    public TextView             mBtnCancel;
    /**
     * Holds the first draw of a two-draw entry. When it is empty, the next valid draw is taken as
     * the first one.
     */
    public List<LockPatternView.Cell> pattern = new ArrayList<>(9);
    public UserSession         lockStore;
    /**
     * Decremented before it is shown. The first wrong draw shows 4, and the fifth shows 0 and
     * opens the retry-limit dialog. Only a correct check in the settings path resets it to 5.
     */
    public int                 remainingAttempts = 5;
    /**
     * Set only by the first button of the set-password dialog; it switches verifyPattern from
     * checking the old pattern to entering a new one.
     */
    public boolean             settingNewPassword;
    /**
     * 来源
     */
    public String              from;
    public MainTwoDialog       mainTwoDialog;
    public DoubleTipDialog     doubleTipDialog;
    /**
     * Read once in doAfterTerminate and cleared there, so each reset starts at most one login.
     */
    private boolean            loginAfterReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        init();
    }

    /**
     * from must already be read, because both the labels and the later verifyPattern switch depend
     * on it.
     */
    public final void init() {
        if ("SplashActivity".equals(from)) {
            iv_image.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mTvTitle.setText(getString(R.string.app_locked_password));
            mBtnCancel.setText(R.string.user_center_app_lock_login_cancel);
        } else {
            mBtnCancel.setText(R.string.user_center_app_lock_again);
            mTvTitle.setText(getString(R.string.set_app_locked_password));
        }
        lockStore = new UserSession();
        PatternListener patternListener = new PatternListener(mLockPatternView);
        patternListener.setOnComplete(this::onPatternComplete);
        mLockPatternView.setOnPatternListener(patternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        // The starting hint depends on whether lockStore already holds a pattern.
        mWarning.setText(lockStore.isPasswordSet() ? R.string.user_center_app_lock_warning_open : R.string.user_center_app_lock_warning_new);
    }

    private void onPatternComplete(List<LockPatternView.Cell> cellList) {
        // The clear is scheduled before verification, so even after a wrong draw the pattern is
        // wiped after 600 ms.
        mLockPatternView.postDelayed(clearPatternRunnable, 600);
        verifyPattern(cellList);
    }

    /**
     * The view field is checked because the runnable may run after the bound field has been
     * cleared.
     */
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLockPatternView != null) {
                mLockPatternView.clearPattern();
            }
        }
    };


    /**
     * A from value other than the two cases does nothing. In the settings case, the new-pattern
     * branch and the no-saved-pattern case both continue to the shared two-draw entry at the
     * bottom. The branch where a pattern is already set always returns early.
     */
    public final void verifyPattern(List<LockPatternView.Cell> cellList) {
        switch (from) {
            case "SettingActivity": {
                // Fewer than 4 cells is rejected before any other check and changes no state.
                if (cellList.size() < 4) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_min_points);
                    return;
                }
                if (settingNewPassword) {
                    if (!pattern.isEmpty()) {
                        if (!lockStore.isSamePattern(pattern, cellList)) {
                            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                            return;
                        }
                    }
                    // The previous pattern is read back from KvStore under "AppLock", the same key
                    // written on save. A new pattern equal to it is refused.
                    List<LockPatternView.Cell> oldCells = UserSession.parsePattern(KvStore.getString("AppLock"));
                    if (lockStore.isSamePattern(oldCells, cellList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_match);
                        return;
                    }
                } else {
                    // With no saved pattern, nothing is verified, and the draw goes straight to
                    // the two-draw entry below.
                    if (lockStore.isPasswordSet()) {
                        if (!lockStore.checkPattern(cellList)) {
                            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                            if (remainingAttempts <= 0) {
                                showRetryLimitDialog();
                                return;
                            }
                            return;
                        } else {
                            // A correct old pattern does not change the lock; it only opens the
                            // replace-or-remove dialog.
                            remainingAttempts = 5;
                            showSetPasswordDialog();
                            return;
                        }
                    }
                }
                // First valid draw is stored and the user is asked to repeat it. The second draw
                // must match it before anything is saved.
                if (pattern.isEmpty()) {
                    pattern.addAll(cellList);
                    mWarning.setText(R.string.user_center_app_lock_warning_again);
                    return;
                } else {
                    if (!lockStore.isSamePattern(pattern, cellList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }
                }
                // The pattern is saved twice: once through lockStore and once as an encoded string
                // under "AppLock", which the new-pattern branch compares against.
                lockStore.savePattern(cellList);
                KvStore.putString("AppLock", UserSession.encodePattern(cellList));
                mLlSuccess.setVisibility(View.VISIBLE);
                // The success layout stays visible for 1200 ms before the activity finishes.
                mLockPatternView.postDelayed(this::finish, 1200);
                break;
            }
            case "SplashActivity": {
                // With no saved pattern, any draw passes and opens MainActivity.
                if (lockStore.isPasswordSet() && !lockStore.checkPattern(cellList)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                    if (remainingAttempts <= 0) {
                        showRetryLimitDialog();
                        return;
                    }
                    return;
                }
                startActivity(MainActivity.class);
                finish();
            }
            break;
        }
    }

    @OnClick({R.id.iv_image, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image://返回
                Analytics.trackEvent("设置-设置开锁密码-返回", 6022);
                finish();
                break;
            case R.id.btn_cancel://密码
                // Forgot password: the login flow starts once the reset request has finished.
                if ("SplashActivity".equals(from)) {//启动页忘记密码
                    loginAfterReset = true;
                    requestLockReset();
                } else {//重新输入
                    // Re-entering only drops the collected first draw; settingNewPassword and
                    // remainingAttempts are kept.
                    mWarning.setText(R.string.user_center_app_lock_warning_open);
                    pattern.clear();
                    mLockPatternView.clearPattern();
                }
                break;
        }
    }

    /**
     * The dialog is built once and reused; the isShowing check stops a second show while it is
     * open.
     */
    public final void showSetPasswordDialog() {
        if (mainTwoDialog == null) {
            mainTwoDialog = new MainTwoDialog(this);
            mainTwoDialog.setTitle(getString(R.string.set_app_locked_password_title));
            mainTwoDialog.setFirstButtonText(getString(R.string.set_new_password));
            mainTwoDialog.setSecondButtonText(getString(R.string.cancel_locked_password));
            mainTwoDialog.setCallback(new ReminderDialogCallback() {


                @Override
                public void onConfirm(int which) {
                    // The first button (which 0) stays on this screen in new-pattern mode with an
                    // empty first draw. The other button resets the lock and finishes.
                    if (which == 0) {//设置新密码
                        settingNewPassword = true;
                        pattern.clear();
                        mWarning.setText(R.string.user_center_app_lock_warning_new);
                        return;
                    }
                    Analytics.trackEvent("设置-设置开锁密码-取消设置开锁密码", 6023);
                    lockStore.reset();
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (mainTwoDialog.isShowing()) return;
        mainTwoDialog.show();
    }

    public final void showRetryLimitDialog() {
        if (doubleTipDialog == null) {
            doubleTipDialog = new DoubleTipDialog(this);
            doubleTipDialog.setTitle(getString(R.string.open_locked_count_over));
            doubleTipDialog.setConfirmText(getString(R.string.relogin));
            doubleTipDialog.setCallback(new DoubleTipDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Both buttons clear the lock through requestLockReset. Only confirm sets
                    // loginAfterReset, and cancel also finishes right away without waiting for the
                    // request.
                    loginAfterReset = true;
                    requestLockReset();
                }

                @Override
                public void cancel() {
                    requestLockReset();
                    finish();
                }
            });

        }
        if (doubleTipDialog.isShowing()) return;
        doubleTipDialog.show();
    }

    /**
     * Sends the reset request through logoutWithServer, then runs CacheClearCallback on success
     * and ApiCallback on error.
     */
    public final void requestLockReset() {
        // Cleanup runs in doOnNext, on the background scheduler, and only if fetchData emits. On
        // error nothing is cleared. It runs before CacheClearCallback.accept, which runs on the main
        // thread (Glide clears its disk cache only off it and its memory cache only on it).
        final Disposable disposable = ApiClient.getInstance().logoutWithServer().observeOn(Schedulers.io()).doOnNext(resultObject -> {
            lockStore.reset();
            LogUtils.logInfo("AppLockActivity", "doNext: 清理数据 退出到登录界面");
            UserManager.getInstance().logout();
            KvStore.clearUserData();
            Glide.get(App.getContext()).clearDiskCache();
            DataCleaner.clearAll();
        }).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
            if (loginAfterReset) {
                loginAfterReset = false;
                OneKeyLoginManager.getInstance().startLogin(this);
            }
        }).subscribe(new CacheClearCallback(this),
                new ApiCallback("/x3/etylv/tkg"));
        disposables.add(disposable);
    }

    /**
     * The activity is held only weakly and used only as a liveness check: if it has been
     * collected, the memory cache is left alone.
     */
    public static class CacheClearCallback implements Consumer<ResultObject> {

        public WeakReference<AppLockActivity> activityRef;

        public CacheClearCallback(AppLockActivity appLockActivity) {
            activityRef = new WeakReference<>(appLockActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            Glide.get(App.getContext()).clearMemory();

        }
    }
}
