/*
 * Shows the settings screen and runs its account actions. It reads the signed-in user from
 * UserManager by the stored uid to fill the phone, password and cache rows, and routes each bound
 * click through onViewClicked. Logout and unregister each show a reusable confirmation dialog,
 * then send a request. That request's doOnNext wipes the session, user, key-value and cache data
 * before the main-thread subscriber calls logoutAndRestart, which reopens login after a short
 * delay; if the request fails, the restart still happens. Cache clearing runs off the main thread
 * and reports back through a weakly held listener, and every subscription goes into
 * compositeDisposable, which comes from the base class.
 */
package com.belbenia.belbenia.activity;

import app.login.OneKeyLoginManager;

import app.api.ApiClient;

import app.api.ApiClient2;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.MyAppraiseDialog;
import com.belbenia.belbenia.widget.UserCenterItem;

import java.lang.ref.WeakReference;
import java.util.List;

import app.analytics.Analytics;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.CacheUtils;
import app.util2.ToastUtils2;
import app.util2.UserSession;
import app.util2.LogUtils;
import app.util2.KvStore;

import app.user.UserManager;

import app.dialog.ReminderDialogCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseActivity {


    /**
     * Dialogs are built on first use and then reused, so their title, content and callback are set
     * only once per activity instance.
     */
    public MainDialog logoutDialog;
    /**
     * Signed-in user loaded by refreshUserInfo; it stays null when UserManager has no record for
     * the stored uid, which the password and phone branches check for.
     */
    public UserInfo userInfo;
    public MyAppraiseDialog appraiseDialog;
    public MainDialog unregisterDialog;
    public MainDialog bindPhoneDialog;
    /**
     * Comment tabs handed in by the launching screen under the "data" extra; the appraise row does
     * nothing while this is null.
     */
    public List<UserCenter.CommentTabBean> commentTabs;

    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;

    @BindView(R.id.layout_clear)
    public UserCenterItem mLayoutClear;

    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;


    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // getParcelableArrayListExtra yields null when the extra is absent, which leaves
            // commentTabs null.
            commentTabs = getIntent().getParcelableArrayListExtra("data");
        }
        mTxtTitle.setText(getString(R.string.user_center_setting));
        // Must run after ButterKnife.bind because it writes to the bound rows.
        refreshUserInfo();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onCreate", false);
    }

    public final void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new MainDialog(this);
            logoutDialog.setTitleText(getString(R.string.are_you_sure_login_out));
            logoutDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int btnIndex) {
                    doRequestLogout(SettingActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }

        logoutDialog.show();
    }


    public final void requestLogout() {
        // The clearing step sits before observeOn, so it runs on the thread that delivers the
        // server response and finishes before LogoutSuccessListener runs on the main thread.
        Disposable disposable = ApiClient.getInstance()
                .logoutWithServer()
                .doOnNext(it -> clearDataAndExit(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutSuccessListener(this),
                        new ApiCallback("") {
                            @Override
                            public void onFailure(ForestException e) {
                                doLogout(SettingActivity.this);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public static void doRequestLogout(SettingActivity settingActivity) {
        settingActivity.requestLogout();
    }

    /**
     * Wipes each local store tied to the signed-in user in turn: analytics identity, session,
     * UserManager records, user data in KvStore and the CacheUtils cache.
     */
    public static void clearDataAndExit(ResultObject resultObject) throws Exception {
        Analytics.signOut();
        LogUtils.d("SettingActivity", "doNext: 清理数据 退出到登录界面");
        new UserSession().clear();
        UserManager.getInstance().clear();
        KvStore.clearUserData();
        CacheUtils.clearCache();
    }

    /**
     * Ends the session in memory and hands over to login. It resets ApiClient2 and drops Glide's
     * memory cache, which Glide requires on the main thread. After 500 ms it starts the one-key
     * login flow and finishes activities through App.finishActivities.
     */
    public final void logoutAndRestart() {

        Analytics.onEvent("正常退出登录", 11003);
        ApiClient2.reset();
        com.bumptech.glide.Glide.get(App.getContext())
                .clearMemory();
        // new Handler() binds to the calling thread's looper. Both callers reach this method on
        // the main thread, because observeOn also moves errors there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().startLogin(SettingActivity.this);
                App.finishActivities(SettingActivity.this,SettingActivity.class);
            }
        }, 500);

    }

    /**
     * Holds the activity weakly so a slow logout response does not keep a finished screen in
     * memory; if the activity has been collected, the restart is skipped.
     */
    public static class LogoutSuccessListener implements Consumer<ResultObject> {
        public WeakReference<SettingActivity> activityRef;

        public LogoutSuccessListener(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            doLogout(activityRef.get());
        }
    }



    public static void doLogout(SettingActivity settingActivity) {
        settingActivity.logoutAndRestart();
    }


    /**
     * Main-thread callback for clearCache; it resets the cache row to 0KB and shows a toast,
     * unless the activity has already been collected.
     */
    public static class CacheClearedListener implements Consumer<String> {

        public WeakReference<SettingActivity> activityRef;

        public CacheClearedListener(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(String s) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().mLayoutClear.setContent("0KB");

            ToastUtils2.show(App.getContext(), activityRef.get().getString(R.string.cleared_picture_cache));
        }
    }

    /**
     * Fills the rows from the stored user record; the cache size row is updated even when no user
     * is found.
     */
    public final void refreshUserInfo() {
        // Looks up the user by the uid stored in KvStore, falling back to 0 when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0l));
        if (userInfo != null) {


            String phone = userInfo.getAccount();
            if (!TextUtils.isEmpty(phone)) {
                // Keeps the first three characters and everything from index 7 on: 13812345678
                // becomes 138****5678. Requires an account of at least seven characters.
                String number = phone.substring(0, 3) + "****" + phone.substring(7);
                mLayoutPhone.setContent(number);
            } else {
                mLayoutPhone.setContent(getString(R.string.unbind));
            }

            // A flag of 0 means no password has been set yet, so the row is labelled for setting
            // one rather than changing it.
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel(getString(R.string.set_password_set));
            }
        }
        mLayoutClear.setContent(CacheUtils.getCacheSize());
    }


    public final void showUnregisterDialog() {
        if (unregisterDialog == null) {
            unregisterDialog = new MainDialog(this);
            unregisterDialog.setTitleText(getString(R.string.unregister));
            TextView contentView = unregisterDialog.setContentText(getString(R.string.unregister_tip));
            contentView.setGravity(Gravity.START);
            contentView.setTextSize(12);
            unregisterDialog.setConfirmText(getString(R.string.sure_to_unregister));
            unregisterDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int btnIndex) {
                    doUnregister(SettingActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }

        unregisterDialog.show();

    }

    public static void doUnregister(SettingActivity settingActivity) {
        settingActivity.unregisterAccount();
    }

    /**
     * Follows the same flow as requestLogout. The wipe runs in doOnNext before the result reaches
     * the main thread, success goes through onLogoutResult to logoutAndRestart, and failure also
     * restarts through doLogout. The success subscriber here is a lambda, so it holds the activity
     * strongly until it runs.
     */
    public final void unregisterAccount() {
        Disposable disposable = ApiClient.getInstance()
                .getPageConfig()
                .doOnNext(it -> clearDataAndExitForUnregister(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onLogoutResult(it),
                        new ApiCallback("") {
                            @Override
                            public void onFailure(ForestException e) {
                                doLogout(SettingActivity.this);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public static void clearDataAndExitForUnregister(Object resultObject) throws Exception {
        Analytics.signOut();
        LogUtils.d("SettingActivity", "doNext: 清理数据 退出到登录界面");
        new UserSession().clear();
        UserManager.getInstance().clear();
        KvStore.clearUserData();
        CacheUtils.clearCache();
    }

    private void onLogoutResult(Object resultObject) throws Exception {
        logoutAndRestart();
    }

    /**
     * Clears Glide's memory cache here on the main thread, then clears the disk caches on an io
     * thread, since Glide requires disk clearing off the main thread; the emitted empty string
     * only triggers the chain.
     */
    public final void clearCache() {
        com.bumptech.glide.Glide.get(App.getContext())
                .clearMemory();

        Disposable disposable = Observable.just("")
                .doOnNext(it -> clearPictureCache(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheClearedListener(this),
                        new ApiCallback(""));
        compositeDisposable.add(disposable);

    }

    /**
     * Runs on the io scheduler from clearCache; an exception here reaches the ApiCallback error
     * handler instead of CacheClearedListener, so the row keeps its old size.
     */
    public static void clearPictureCache(String s) throws Exception {
        com.bumptech.glide.Glide.get(App.getContext())
                .clearDiskCache();

        CacheUtils.clearCache();

    }


    /**
     * Single handler for every clickable row, wired by SettingActivity_ViewBinding; an id acts
     * only if it appears both in this list and in a case below.
     */
    @OnClick({R.id.ib_back, R.id.layout_message_push, R.id.layout_phone, R.id.btn_logoff, R.id.layout_password,
            R.id.layout_clear, R.id.layout_gesture_password, R.id.layout_appraise, R.id.layout_app_logo,
            R.id.layout_feedback, R.id.layout_feedback_location, R.id.layout_about, R.id.layout_person_info_order,
            R.id.layout_third_share_info_order, R.id.btn_logout, R.id.layout_privacy, R.id.layout_blickList})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_logoff:
                showUnregisterDialog();
                break;

            case R.id.btn_logout:
                showLogoutDialog();
                break;

            case R.id.ib_back:
                onBackPressed();
                break;

            case R.id.layout_about:
                openActivity(AboutActivity.class);
                break;

            case R.id.layout_app_logo:
                startActivity(new Intent(this, SetLogoActivity.class));
                break;

            // 我的评价
            case R.id.layout_appraise:
                Analytics.onEvent("个人中心-我的评价", 6003);

                // The dialog is created once with the userInfo present at the first click, so
                // later refreshes of userInfo do not reach it.
                if (commentTabs != null) {
                    if (appraiseDialog == null) {
                        appraiseDialog = new MyAppraiseDialog(this, commentTabs, userInfo);
                    }

                    appraiseDialog.show();
                }
                break;

            case R.id.layout_blickList:
                startActivity(new Intent(this, com.belbenia.belbenia.activity.BlacklistActivity.class));
                break;

            case R.id.layout_clear:
                clearCache();
                break;

            case R.id.layout_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.layout_feedback_location:
                startActivity(new Intent(this, FeedbackLocationActivity.class));
                break;

            case R.id.layout_gesture_password: {
                Analytics.onEvent("设置-设置开锁密码", 6021);
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from",SettingActivity.class.getSimpleName());
                startActivity(intent);
                break;
            }

            case R.id.layout_message_push:
                startActivity(new Intent(this, MessagePushActivity.class));
                break;

            case R.id.layout_password: {
                // Nothing happens until a user record is loaded, because the next screen is given
                // its password flag.
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("isSetPasswd", userInfo.getIsSetPasswd());
                // Request code 65 is matched in onActivityResult to switch the password row label.
                startActivityForResult(intent, 65);
                break;
            }

            case R.id.layout_person_info_order: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                String url = "https://ios.vendor.example/privacy/app/personal-info/index.html";
                // Appends the stored token as the token query parameter of the page address.
                url += "?token=" + KvStore.getString("token");

                intent.putExtra("protocol",url);

                intent.putExtra("title", "已收集个人信息清单");
                startActivity(intent);
                break;
            }

            case R.id.layout_phone: {
                // With no bound phone, the bind screen opens directly; otherwise the user confirms
                // first in showModifyPhoneDialog. Both paths pass type 3 and request code 64.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                    break;
                }
                showModifyPhoneDialog();
                break;
            }

            case R.id.layout_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;

            case R.id.layout_third_share_info_order: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("protocol", "https://ios.vendor.example/privacy/app/sdk.html");
                intent.putExtra("title", "第三方共享个人信息清单");
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 64:
                // Reloads the record so that the masked number shows the new binding.
                refreshUserInfo();
                break;

            case 65:
                // Updates the local record and the label only the first time a password is set,
                // moving the flag from 0 to 1; a later change finds 1 and leaves both alone.
                if (userInfo.getIsSetPasswd() == 0) {
                    userInfo.setIsSetPasswd(1);
                    UserManager.getInstance().updateUserInfo(userInfo);
                    mLayoutPassword.setLabel(getString(R.string.set_change_set));
                }
                break;
        }

    }

    public final void showModifyPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new MainDialog(this);
            bindPhoneDialog.setTitleText(getString(R.string.modify_bind_phone_tip));
            bindPhoneDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int btnIndex) {
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                }

                @Override
                public void cancel() {

                }
            });

        }

        // Avoids showing the dialog again while it is already open.
        if (bindPhoneDialog.isShowing()) return;

        bindPhoneDialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Each lifecycle override wraps its super call with entry and exit trace calls to
     * ActivityAgent.
     */
    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SettingActivity", "onRestart", false);
    }
}
