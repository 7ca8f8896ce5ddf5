/*
 * Runs a login screen for phone number and password that can also start WeChat authorization.
 * Button clicks go through onClick. It validates the input and asks for protocol consent through a
 * dialog if it has not been given. Then it either calls the mobile login API or sends a WeChat
 * auth request, whose answer comes back as a broadcast to wechatReceiver. Both login paths end in
 * LoginResultCallback, which stores the user, may show a verification dialog, and then routes by
 * flags on the returned user. loginTitle records which path ran, and loginBean holds the latest
 * response for proceedAfterLogin and the verify dialog.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import app.session.UserStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.wxapi.WXEntryActivity;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LoginVerifyDialog;
import com.belbenia.belbenia.widget.ProtocolLayout;
import com.belbenia.belbenia.widget.UserAgreementDialog2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.regex.Pattern;

import app.analytics.Analytics;

import app.analytics.PushManager;

import app.dialog.ReminderDialogCallback;
import app.util.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;
import app.util2.KvStore;

import app.device.LoginHelper;

import io.reactivex.functions.Consumer;

/**
 * 密码登录界面
 */
public class PasswordLoginActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. Spaces that formatPhone inserts
     * into the phone field are stripped again before the value is validated or sent.
     */
    @BindView(R.id.phone)
    public EditText mPhone;//手机

    @BindView(R.id.password)
    public EditText mPassword;//密码

    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;//睁眼闭眼

    @BindView(R.id.tv_title)
    public TextView mTvTitle;//标题

    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;

    /**
     * Each dialog is created on first use and then reused. phoneAgreementDialog continues with a
     * password login on confirm, and wechatAgreementDialog continues with WeChat authorization.
     */
    public UserAgreementDialog2 phoneAgreementDialog;
    public UserAgreementDialog2 wechatAgreementDialog;

    /**
     * Vertical offset for the toast shown when WeChat is not installed: 110 dp converted to pixels
     * when the activity object is constructed.
     */
    public int toastYOffset = DimenUtil.dp2px(110.0F);
    public LoginVerifyDialog verifyDialog;
    /**
     * Flipped by the eye icon. False means the password is masked, which matches the field's
     * initial state.
     */
    public boolean passwordVisible = false;

    // 当前登录方式
    public String loginTitle;
    /**
     * Latest successful login response. LoginResultCallback sets it before proceedAfterLogin or
     * showVerifyDialog reads it, and both depend on it being non-null.
     */
    public LoginBean loginBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);

        mTvTitle.setText(R.string.login_password_login);
        // The watcher is attached before the prefill. setText replaces the whole text in one
        // change, so the watcher treats a prefill longer than one character like a paste and
        // leaves it unformatted. Focus then moves straight to the password field.
        String phone = getIntent().getStringExtra("phone");
        addPhoneTextWatcher();
        if (!TextUtils.isEmpty(phone)) {
            mPhone.setText(phone);
            showKeyboard(mPassword);
        }
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(wechatReceiver);
        } catch (IllegalArgumentException ignored) {
            // Not registered, or already unregistered in onReceive.
        }
        // The dialog is closed here so its window does not outlive the activity.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    public final void addPhoneTextWatcher() {
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean isUserTyping; // 标记是否是用户输入

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 只有用户输入时 after=1，粘贴时 after>1
                isUserTyping = (after == 1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletions (after is 0), pastes, and formatPhone's own setText all arrive with an
                // after value other than 1, so they skip formatting. This is also what stops
                // formatPhone from re-entering itself through the watcher.
                if (!isUserTyping || mPhone == null) return;

                String phone = s.toString();
                formatPhone(phone);
                // This length is taken from the text before this call formats it. Typing has
                // already formatted the earlier digits, so 13 characters means all 11 digits are
                // in, e.g. "138 0013 8000".
                int length = phone.length();
                if (length >= 13) {//手机号码就输入完毕直接，设置焦点给密码输入框
                    showKeyboard(mPassword);
                }
            }
        });
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onStart", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PasswordLoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The field is always made focusable. The focus request and the keyboard request are both
     * skipped when no input method service is returned.
     */
    public final void showKeyboard(EditText phone) {
        phone.setFocusable(true);
        phone.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) phone.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            phone.requestFocus();
            imm.showSoftInput(phone, 0);
        }
    }

    /**
     * A new random value is set for each WeChat auth request. The receiver only logs in when the
     * incoming broadcast carries this same value.
     */
    public String wechatState;

    /**
     * It unregisters itself before anything else, so each registration handles exactly one result.
     * This is also why onDestroy's unregister may find nothing to remove.
     */
    public BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wechatReceiver != null) {
                unregisterReceiver(wechatReceiver);
            }
            String code = intent.getStringExtra("code");
            // An empty or absent code means no login happened, so only the loading state is
            // cleared. So does a state other than the one this screen sent.
            if (TextUtils.isEmpty(code) || !TextUtils.equals(wechatState, intent.getStringExtra("state"))) {
                dismissLoading();
            } else {
                loginWithWechatCode(code);
            }
        }
    };

    /**
     * Called just before each sendWechatAuth, so the receiver is already listening when the result
     * broadcast arrives. From API 33, RECEIVER_NOT_EXPORTED stops delivery of broadcasts sent by
     * other apps.
     */
    private void registerWechatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".activity.LoginActivity.Wechat");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the permission, held only by apps signed as this one, keeps other apps'
            // broadcasts out.
            registerReceiver(wechatReceiver, filter, WXEntryActivity.RESULT_PERMISSION, null);
        }
    }

    /**
     * Reached only through delayedStartBindPhone, after a WeChat login whose returned account is
     * empty.
     */
    private void startBindPhone() {
        Intent intent = new Intent(PasswordLoginActivity.this, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Shows a toast and returns false at the first failed check. The pattern must match the whole
     * string: a 1 followed by exactly ten digits. So "13800138000" passes, while "2380013800" and
     * "138 0013 8000" fail, which is why callers remove spaces first.
     */
    public final boolean isPhoneValid(String phone) {
        Context appContext = getApplicationContext();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(appContext,
                    getString(R.string.phone_number_can_not_empty));
            return false;
        }
        if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastUtils2.show(
                    appContext,
                    getString(R.string.please_enter_correct_phone)
            );
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked: 6 to 16 characters inclusive. For example, 5 or 17 characters
     * show password_error, and an empty value shows the empty-password toast instead.
     */
    public final boolean isPasswordValid(String password) {
        Context appContext = getApplicationContext();
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.show(appContext,
                    getString(R.string.password_can_not_empty));
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.show(appContext,
                    getString(R.string.password_error));
            return false;
        }
        return true;
    }

    /**
     * 显示用户协议弹窗
     */
    public final void showAgreementDialog() {
        if (phoneAgreementDialog == null) {
            phoneAgreementDialog = new UserAgreementDialog2(this);
            phoneAgreementDialog.setCallback(new ReminderDialogCallback() {

                @Override
                public void onConfirm(int requestCode) {
                    mLoginProtocol.setRead(true);
                    // These values were already validated in onClick before the dialog was shown.
                    // Confirming also marks the protocol as read, so the next login click skips
                    // the dialog.
                    String phone = mPhone.getText().toString().replace(" ", "");
                    String password = mPassword.getText().toString();
                    loginWithPhone(phone, password);
                }

                @Override
                public void cancel() {
                }

            });
        }
        phoneAgreementDialog.show();
    }

    /**
     * 发起微信授权 在微信接口返回后 发起登录
     */
    public final void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh random state is sent with every authorization request, and the answer must carry
        // it back.
        wechatState = UUID.randomUUID().toString();
        req.state = wechatState;
        // The request is handed to the WeChat app. Its answer returns through wechatReceiver,
        // which the caller has to register first.
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID);
        api.sendReq(req);
    }

    /**
     * 显示用户协议弹窗
     */
    public final void showWechatAgreementDialog() {
        if (wechatAgreementDialog == null) {
            wechatAgreementDialog = new UserAgreementDialog2(this);
            wechatAgreementDialog.setCallback(new ReminderDialogCallback() {

                @Override
                public void onConfirm(int requestCode) {
                    mLoginProtocol.setRead(true);
                    // Registration must come before the request, or the result broadcast could
                    // arrive with no receiver.
                    registerWechatReceiver();
                    sendWechatAuth();
                }

                @Override
                public void cancel() {
                }

            });
        }
        wechatAgreementDialog.show();
    }

    @OnClick({R.id.ll_weChat, R.id.ll_codeLogin, R.id.iv_clear, R.id.login, R.id.backImv,
            R.id.iv_eyes})
    public void onClick(View view) {
        // One handler for every clickable view bound in PasswordLoginActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.backImv:
            // The back icon and the code-login link behave the same: both close this screen
            // through onBackPressed.
            case R.id.ll_codeLogin:
                onBackPressed();
                break;
            case R.id.iv_eyes://密码显示或隐藏事件
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEyes.setImageResource(R.mipmap.open_eyes);
                } else {
                    mIvEyes.setImageResource(R.mipmap.close_eyes);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //显示后，保持光标在输入框末尾
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.iv_clear:
                mPassword.setText("");
                break;

            case R.id.login:
                Analytics.trackButtonClick("登录页按钮", 104, 0);
                String phone = mPhone.getText().toString().replace(" ", "");
                String password = mPassword.getText().toString();
                // The check short-circuits: a bad phone shows only the phone toast, and the
                // password is not checked.
                if (!isPhoneValid(phone) || !isPasswordValid(password)) {
                    return;
                }
                // Without protocol consent, the login waits for the agreement dialog's confirm.
                if (!mLoginProtocol.isRead()) {
                    showAgreementDialog();
                } else {
                    loginWithPhone(phone, password);
                }
                break;
            case R.id.ll_weChat:
                Analytics.trackEvent(this, "wechat_login");
                Analytics.trackClick("微信登录", 1308);
                // This API instance is used only for the installed check. sendWechatAuth creates
                // its own.
                IWXAPI api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
                if (!api.isWXAppInstalled()) {
                    ToastUtils2.showWithYOffset(this, getString(R.string.uninstall_wx_tip), toastYOffset);
                    return;
                }

                if (!mLoginProtocol.isRead()) {
                    showWechatAgreementDialog();
                } else {
                    registerWechatReceiver();
                    sendWechatAuth();
                }
                break;
        }
    }

    /**
     * loginTitle is set before the request so that proceedAfterLogin can later tell this was a
     * WeChat login.
     */
    public final void loginWithWechatCode(String code) {
        loginTitle = getString(R.string.wechat_login);
        Disposable disposable = ApiClient.getInstance()
                .loginWithWechat(code, null, 0).subscribe(
                        new LoginResultCallback(this),
                        loginErrorCallback
                );
        // The subscription is kept in the disposables collection provided by the base activity.
        disposables.add(disposable);
    }

    public final void loginWithPhone(String phone, String password) {
        // The loading state is cleared either by LoginResultCallback, while the activity still
        // exists, or by loginErrorCallback.
        showLoading("");
        loginTitle = getString(R.string.phone_login);
        Disposable disposable = ApiClient.getInstance().loginWithMobile(phone, password).subscribe(
                new LoginResultCallback(this), loginErrorCallback
        );
        disposables.add(disposable);
    }

    // 处理登录结果并导航
    public final void proceedAfterLogin() {
        String wechatLogin = getString(R.string.wechat_login);
        // A WeChat login whose user has no account goes to phone binding. Every other case,
        // including any phone login, is routed by navigateByUserInfo.
        if (wechatLogin.equals(loginTitle) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            delayedStartBindPhone();
        } else {
            navigateByUserInfo(loginBean);
        }
    }

    public final void navigateByUserInfo(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        // Checked in order: profile incomplete first, then invitation code not verified, then the
        // main screen. Only the main-screen branch also finishes the other activities except
        // MainActivity, and this screen finishes in every branch.
        if (userInfo.getIsComplete() == 0) {
            PerfectInfoActivity.start(this);
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Launcher.launch(this);
        } else {
            startActivity(new Intent(PasswordLoginActivity.this, MainActivity.class));
            App.finishAllExcept(this, MainActivity.class);
        }
        finish();
    }

    public final void formatPhone(String phone) {
        // Null or empty input is left unchanged.
        if (TextUtils.isEmpty(phone)) return;

        // 移除所有空格
        String cleanString = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder(cleanString);

        // Example: "13800138" has 8 digits. The first insert gives "138 00138", and the second
        // insert at index 8 (counting the new space) gives "138 0013 8". Strings of 3 to 7 digits
        // get a single space, e.g. "1380" becomes "138 0".
        if (sb.length() >= 8) {
            sb.insert(3, " ");
            sb.insert(8, " ");
        } else if (sb.length() >= 3) {
            sb.insert(3, " ");
        }

        // 仅当格式实际改变时才更新UI
        String newFormatted = sb.toString();
        if (!newFormatted.equals(phone)) {
            mPhone.setText(newFormatted);

            // Moves the cursor to the end. The check keeps setSelection from using an index past
            // the end of the text the field actually holds.
            if (mPhone.getText().toString().length() >= newFormatted.length()) {
                mPhone.setSelection(newFormatted.length());
            }
        }

    }

    /**
     * The class is static and holds the activity only weakly, so a pending request does not keep a
     * closed screen alive. The user data, push alias and analytics id are saved even if the
     * activity is gone. The screen steps run only while the activity still exists.
     */
    public static class LoginResultCallback implements Consumer<LoginBean> {

        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginResultCallback(PasswordLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            UserInfo userInfo = loginBean.getUserInfo();
            UserStore.saveUserInfo(userInfo);
            PushManager.bindAlias(loginBean.getUserInfo().getUid());
            Analytics.setUserId(userInfo.getUid());
            if (activityRef != null && activityRef.get() != null) {
                PasswordLoginActivity activity = activityRef.get();
                LoginHelper.handleLoginSuccess(activity);
                activity.loginBean = loginBean;
                activity.dismissLoading();
                // An oneselfSwitch of 0 continues straight on. Any other value shows the verify
                // dialog, and the stored flag stays as returned until onFaceAuthResult reports
                // success and resets it to 0.
                KvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());

                if (loginBean.getOneselfSwitch() == 0) {
                    activity.proceedAfterLogin();
                } else {
                    //显示验证窗口
                    activity.showVerifyDialog();
                }
            }
        }
    }

    public void showVerifyDialog() {
        // The dialog is built once, with the shared disposables, and then reused. The token is set
        // again on every show because loginBean is replaced on each login.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setOnResultListener((success) -> onFaceAuthResult(success));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    private void onFaceAuthResult(boolean success) {
        // A failed result does nothing here and leaves the dialog as it is.
        if (success) {
            verifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            proceedAfterLogin();
        }
    }

    public final void delayedStartBindPhone() {
        // Runs startBindPhone 300 ms later on the looper of the calling thread. This screen stays
        // open underneath.
        new Handler().postDelayed(
                () -> startBindPhone(),
                300
        );
    }

    /**
     * The string passed to ApiCallback is kept exactly as given. On error, loading is cleared and
     * the server's message is shown, or login_error when that message is null or empty.
     */
    public ApiCallback loginErrorCallback = new ApiCallback("/x3/etylv/atclef") {
        @Override
        public void onError(ForestException e) {
            dismissLoading();
            String message = e.getMessage();
            message = TextUtils.isEmpty(message) ? getString(R.string.login_error) : message;
            ToastUtils2.show(App.getAppContext(), message);
        }
    };
}
