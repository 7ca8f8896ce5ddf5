/*
 * Second step of phone login: the screen shows the number passed in the launch Intent and runs a
 * 60-second countdown on the fetch-code label. It sends the entered code to the server either from
 * the login button or as soon as the code view reports complete input. A successful response goes
 * to LoginSuccessObserver, which stores it in loginResult and either finishes login at once or
 * first opens a verification dialog with the response token. Finishing login routes to profile
 * completion, invitation code or the main screen, depending on flags in the returned user info,
 * and then closes this screen. Every Rx subscription made here is added to the inherited
 * disposables.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LoginVerifyDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.verification.VerificationCodeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.analytics.Tracker;

import com.belbenia.belbenia.widget.verification.OnVerificationCodeChangedListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util2.DimenUtil;
import app.util2.KvStore;
import app.util2.ToastUtils2;

public class CodeLoginActivity extends BaseActivity {
    /**
     * Vertical offset of 110 dp, converted to pixels once per instance and passed to each toast
     * this screen shows.
     */
    public int toastOffset = DimenUtil.dp2px(110.0F);
    @BindView(R.id.tv_phoneNumber)
    public TextView mTvPhoneNumber;
    @BindView(R.id.tv_fetchCode)
    public TextView mTvFetchCode;
    @BindView(R.id.verificationCode)
    public VerificationCodeView mVerificationCode;
    @BindView(R.id.bt_login)
    public Button mBtLogin;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Phone number read from the "phone" extra in onCreate and sent with the code in
     * loginWithCode.
     */
    public String phone;
    public LoginVerifyDialog verifyDialog;
    /**
     * Last successful login response. LoginSuccessObserver sets it before calling showVerifyDialog
     * or onLoginSuccess, and both of those read it, so it must be non-null by then.
     */
    public LoginBean loginResult;

    /**
     * The "phone" extra set here is the one onCreate reads back into the phone field.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_login:
                Analytics.logEvent("验证码登录", 1306);
                Analytics.onEvent(this, "code_login");
                final String code = mVerificationCode.getText().toString();
                // Empty input shows a toast and returns here, so no request is sent.
                if (!isCodeValid(code)) return;
                loginWithCode(code);
                break;
        }
    }

    /**
     * Only checks for null or zero-length text, so a partially filled code still passes and is
     * sent to the server.
     */
    public final boolean isCodeValid(final String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.show(getApplicationContext(), getString(R.string.verify_code_can_not_empty), toastOffset);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        mTvTitle.setText(R.string.login_code_login);
        mTvPhoneNumber.setText(getString(R.string.login_code, phone));

        // The countdown starts on each onCreate, so recreating the activity restarts it at 59.
        startCountdown();

        // Logs in automatically once the code input is filled
        mVerificationCode.setOnVerificationCodeChangedListener(new OnVerificationCodeChangedListener() {
            @Override
            public void onInputComplete(CharSequence s) {
                Analytics.logEvent("验证码框输入6位验证码", 1305);
                Analytics.onEvent(CodeLoginActivity.this, "code_login");
                final String code = mVerificationCode.getText().toString();
                if (!isCodeValid(code)) return;
                loginWithCode(code);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mVerificationCode.attachActivity(this);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onCreate", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.CodeLoginActivity", "onStart", false);
    }

    // Ticks once per second for 60 seconds, emitting the remaining seconds
    public final void startCountdown() {
        // interval emits 0, 1, 2 and so on, one second apart, and take(60) stops after the 60th
        // value. The map turns index n into 59 - n, so the label reads 59 after one second and 0
        // after sixty. observeOn moves each value to the main thread because CountdownObserver
        // writes to a TextView.
        Disposable requestDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> (int) (60 - aLong - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownObserver(this), new ApiCallback(this, "") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        disposables.add(requestDisposable);
    }

    public final void loginWithCode(String code) {
        // The button stays disabled while the request is pending; both the success observer and
        // onError re-enable it.
        mBtLogin.setEnabled(false);
        showLoading("");
        // Success goes to LoginSuccessObserver; failures arrive in onError below.
        Disposable requestDisposable = ApiClient.getInstance().loginWithCode2(phone, code)
                .subscribe(new LoginSuccessObserver(this), new ApiCallback("/x3/etylv/jaj") {
                    @Override
                    public void onError(ForestException e) {
                        mBtLogin.setEnabled(true);
                        hideLoading();
                        // Error codes 11018 and 11015 both show the server message in a dialog and
                        // keep the typed code. Any other error clears the code boxes and shows a
                        // toast, falling back to the generic login error text when the message is
                        // empty.
                        if (e.getErrorCode() == 11018) {
                            showError(e.getMessage());
                        } else if (e.getErrorCode() == 11015) {
                            showError(e.getMessage());
                        } else {
                            mVerificationCode.setText("");
                            String message = e.getMessage();
                            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ?
                                            getString(R.string.login_error) : message,
                                    toastOffset);
                        }
                    }
                });
        disposables.add(requestDisposable);
    }

    public final void showError(String message) {
        // The message becomes the dialog title; with an empty second argument, no body text or
        // confirm label is set.
        showErrorDialog(message, "");
    }

    public final void showErrorDialog(final String title, final String message) {
        // An empty title shows no dialog at all, and the confirm label is set only when a body
        // message is present.
        if (!TextUtils.isEmpty(title)) {
            MainDialog mDialog = new MainDialog(this);
            mDialog.setTitleText(title);
            if (!TextUtils.isEmpty(message)) {
                mDialog.setMessageText(message);
                mDialog.setConfirmText(getString(R.string.relogin1));
            }
            mDialog.show();
        }
    }

    /**
     * Builds the dialog once and reuses it, refreshing only the token on later calls; it is given
     * this screen's disposables. Requires loginResult to be set.
     */
    public void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setOnResultListener(this::onVerifyResult);
        }
        verifyDialog.setToken(loginResult.getToken());
        verifyDialog.show();
    }

    private void onVerifyResult(boolean isSuccess) {
        // A failed result leaves the dialog open. On success the stored flag is reset to 0 before
        // finishing login, the same value LoginSuccessObserver writes when no check is needed.
        if (isSuccess) {
            verifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }


    public final void onLoginSuccess() {
        Analytics.onEvent(this, "code_login_success");
        Analytics.logEvent("验证码登录成功", 1307);
        Analytics.onEvent(this, "login_success");
        navigateAfterLogin(loginResult);
        Analytics.recordLogin(this, "手机号登录");
    }

    /**
     * Checks isComplete first, then isVerifyCode; for example, isComplete 1 with isVerifyCode 0
     * opens the invitation code screen. Only the last branch clears the other activities. finish()
     * runs on every branch, so this screen does not stay behind the next one.
     */
    public final void navigateAfterLogin(LoginBean result) {
        UserInfo userInfo = result.getUserInfo();
        if (userInfo.getIsComplete() == 0) {
            PerfectInfoActivity.start(this);
        } else {
            if (userInfo.getIsVerifyCode() == 0) {
                InvitationCodeActivity.Launcher.launch(this);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                App.finishAllExcept(this, MainActivity.class);
            }
        }
        finish();
    }

    /**
     * Holds the activity weakly so the pending login request does not keep a closed screen
     * reachable.
     */
    public static class LoginSuccessObserver implements Consumer<LoginBean> {
        public WeakReference<CodeLoginActivity> activityRef;

        public LoginSuccessObserver(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // The user id is recorded for analytics even when the activity has already been
            // collected.
            if (loginBean.getUserInfo() != null) {
                Analytics.setUserId(loginBean.getUserInfo().getUid());
                Tracker.setUserId(loginBean.getUserInfo().getUid());
            }
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            final CodeLoginActivity activity = activityRef.get();
            activity.mBtLogin.setEnabled(true);
            activity.hideLoading();
            activity.loginResult = loginBean;
            // oneselfSwitch is persisted unchanged. 0 finishes login immediately; any other value
            // shows the verification dialog first.
            KvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
            if (loginBean.getOneselfSwitch() == 0) {
                activity.onLoginSuccess();
            } else {
                activity.showVerifyDialog();
            }
        }
    }

    /**
     * Receives the remaining seconds from startCountdown and holds the activity weakly, so a
     * running timer does not keep it reachable.
     */
    public static class CountdownObserver implements Consumer<Integer> {
        public WeakReference<CodeLoginActivity> activityRef;

        public CountdownObserver(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            CodeLoginActivity activity = activityRef.get();
            if (activity == null) return;
            // At 0 the label is cleared instead of showing a zero count.
            if (integer == 0) {
                activity.mTvFetchCode.setText("");
            } else {
                activity.mTvFetchCode.setText(activity.getString(R.string.login_code_count_down, integer));
            }
        }
    }

}
