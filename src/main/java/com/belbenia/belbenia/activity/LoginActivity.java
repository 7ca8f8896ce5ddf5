/*
 * Drives the login screen, where a user asks for an SMS code by phone number or signs in through
 * WeChat. Code requests go through ApiClient and, on success, set a 60-second cooldown in KvStore
 * and open CodeLoginActivity. WeChat sign-in registers a broadcast receiver, sends an auth request
 * carrying a random state, then exchanges the returned code for a LoginBean. A successful login
 * stores that bean in loginBean, then either asks for face verification or routes the user to the
 * next screen. In debug builds, rapid taps on the code button with an invalid number open a dialog
 * for switching the API base URL.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.wxapi.WXEntryActivity;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LoginVerifyDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.PermissionDialog;
import com.belbenia.belbenia.widget.ProtocolLayout;
import com.belbenia.belbenia.widget.UserAgreementDialog2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.Analytics;
import app.analytics.UidReporter;

import app.dialog.ReminderDialogCallback;
import app.util.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;

import app.util2.AppRefresher;

import app.util2.DimenUtil;
import app.util2.PageInfo;
import app.util2.KvStore;
import app.util2.ToastUtils2;

/**
 * @Description: 登录页面
 */
public class LoginActivity extends BaseActivity implements OnKeyboardListener {

    /**
     * Timestamps of the last five debug taps, oldest first, shifted by handleSecretTap.
     */
    public long[] tapTimestamps = new long[5];
    /**
     * Vertical offset, 110dp converted to pixels, used for most toasts on this screen.
     */
    public int toastOffset = DimenUtil.dp2px(110.0F);
    @BindView(R.id.bt_code)
    public Button btCode;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;
    @BindView(R.id.ll_wx)
    public LinearLayout mLlWx;
    public String apiPath = "";
    public String loginType;

    /**
     * Cooldown between code requests; SendCodeCallback adds it to the current time to get the
     * stored "sendTime".
     */
    public long codeIntervalMs = 60000L;
    public Dialog serverDialog;
    public MainDialog mainDialog;
    public PermissionDialog permissionDialog = null;
    public UserAgreementDialog2 userAgreementDialog;


    @Override
    public void initImmersionBar() {
        // Registers this activity as the keyboard listener; the resize mode lets the layout shrink
        // above the keyboard, and the keyboard stays hidden when the screen opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .setOnKeyboardListener(this)    //软键盘监听回调
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The "msg" extra becomes the dialog body and the "content" extra its title; nothing is
        // shown when "msg" is empty.
        reportFirstActive();
        showMessage(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));


        // Touching the content area hides the keyboard; returning false lets the touch carry on to
        // other handlers.
        mLlContent.setOnTouchListener((v, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });

        //基础埋点
        Analytics.onEvent(this, "login_view");
        Analytics.trackEvent("验证码登录页", 1301);
        //初始化电话号码格式
        initPhoneInput();

        // Sets the static wallet type to -1 and resets the app's login state each time this screen
        // is created.
        MaleWalletActivity.sWalletType = -1;
        App.getInstance().resetLoginState();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance shows the message carried by the new intent, so a second logout reason
        // is still displayed.
        showMessage(intent.getStringExtra("msg"), intent.getStringExtra("content"));
    }


    //格式化输入框内容的函数
    public final void formatPhoneInput(String phoneString) {

        if (TextUtils.isEmpty(phoneString)) {
            return;
        }

        // Inserts spaces as 3-4-4 groups: "13812345678" (11 digits) gets a space at 3 and then at
        // 8, giving "138 1234 5678"; "13812" gives "138 12". The second index is 8 because the
        // first space has already shifted the text by one.
        StringBuilder formattedPhoneNumber = new StringBuilder(phoneString.replace(" ", ""));
        if (formattedPhoneNumber.length() >= 8) {
            formattedPhoneNumber.insert(3, " ");
            formattedPhoneNumber.insert(8, " ");
        } else if (formattedPhoneNumber.length() >= 3) {
            formattedPhoneNumber.insert(3, " ");
        }

        // setText runs only when the text changes. That re-entry into the watcher replaces the
        // whole text, so "after" is not 1 and formatting does not recurse.
        if (!formattedPhoneNumber.toString().equals(phoneString)) {
            mPhone.setText(formattedPhoneNumber.toString());
            // The caret goes to the end only when the field really holds at least the formatted
            // length, so setSelection never gets an out-of-range index.
            if (mPhone.getText().toString().length() >= formattedPhoneNumber.length()) {
                mPhone.setSelection(formattedPhoneNumber.length());
            }

        }
    }

    public final void initPhoneInput() {
        mPhone.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.trackEvent("登录页输入手机号码", 1302);
            }
            return false;
        });

        mPhone.addTextChangedListener(new SimpleTextWatcher() {

            public boolean isUserTyping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a single-character insertion counts as typing, so deletions and
                // multi-character pastes are left unformatted.
                isUserTyping = after == 1; // 检测用户输入操作
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUserTyping && mPhone != null) { // 只有当用户正在输入时才执行
                    String phoneString = s.toString();
                    formatPhoneInput(phoneString);

                    // The 13-character check matches a full 11-digit number with two spaces; the
                    // event is logged with the spaces stripped.
                    if (phoneString.length() >= 13) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("phone", phoneString.replace(" ", ""));
                        Analytics.trackEventWithParams("登录页输入11位手机号码", 1303, map);
                    }
                }
            }
        });

    }


    /**
     * 请求接口填写验证码并登录
     *
     * @param phone phone
     */
    public final void sendVerifyCode(String phone) {
        // The button stays disabled until the request succeeds or fails, which blocks duplicate
        // requests while one is in flight.
        btCode.setEnabled(false);
        showLoadingDialog("");
        // The subscription is added to the base class's disposables. The error path re-enables the
        // button, closes the loading dialog and shows the server message, or a default text when
        // the message is empty.
        Disposable requestDisposable = ApiClient.getInstance().sendLoginCode(phone)
                .subscribe(new SendCodeCallback(this, phone),
                        new ApiCallback("/x3/etylv/jfvq-etylv-htqf") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String message = e.getMessage();
                                btCode.setEnabled(true);
                                closeLoadingDialog();
                                ToastUtils2.showAtOffset(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.send_verify_code_error) : message, toastOffset);
                            }
                        });
        disposables.add(requestDisposable);
    }

    /**
     * Static and holding only a weak reference, so the pending request does not keep a finished
     * activity alive; the response is dropped if the activity is gone.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<LoginActivity> activityRef;
        public String phone;

        public SendCodeCallback(LoginActivity activity, String phone) {
            activityRef = new WeakReference<>(activity);
            this.phone = phone;
        }

        @Override
        public void accept(ResultObject mResultObject) {
            if (activityRef != null && activityRef.get() != null) {
                LoginActivity activity = activityRef.get();
                AppRefresher.refresh(App.getInstance());
                // The cooldown is recorded only after a successful send: an expiry of now + 60000
                // ms that the code button checks before sending again.
                KvStore.putLong("sendTime", System.currentTimeMillis() + activity.codeIntervalMs);
                activity.closeLoadingDialog();
                // The number is the one the code was sent to, not the field's text at response time.
                CodeLoginActivity.start(activity, phone);
                activity.btCode.setEnabled(true);
            }
        }
    }


    /**
     * 验证手机号是否正确
     *
     * @param phone 手机号
     * @return 是否正确
     */
    public final boolean validatePhone(String phone) {

        // Checks the number without spaces. The regex must match the whole string, so it needs
        // exactly 11 digits with a leading 1: "13812345678" passes, while "1381234567" and
        // "23812345678" fail.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showAtOffset(getApplicationContext(), getString(R.string.phone_number_can_not_empty), toastOffset);
            return false;
        }

        String regex = "1[\\d]{10}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastUtils2.showAtOffset(getApplicationContext(), getString(R.string.please_enter_correct_phone), toastOffset);
            return false;
        }
        return true;
    }

    @OnClick({R.id.ll_password, R.id.bt_code, R.id.ll_wx})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_password:
                Intent intent = new Intent(LoginActivity.this, PasswordLoginActivity.class);
                intent.putExtra("phone", mPhone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.bt_code:
                Analytics.trackEvent("登录页面获取验证码", 1304);

                // Debug builds skip the cooldown. Otherwise a click at time T is refused while T
                // is still below the stored expiry, for example T = 30 s after a send against an
                // expiry of 60 s.
                if (!App.getInstance().isDebugMode() && System.currentTimeMillis() < KvStore.getLong("sendTime", 0L)) {
                    ToastUtils2.show(this, getString(R.string.send_verify_code_too_many));
                    return;
                }
                String mobile = mPhone.getText().toString().replace(" ", "");
                if (!validatePhone(mobile)) {
                    // An invalid number also counts toward the debug-only five-tap gesture that
                    // opens the server dialog.
                    handleSecretTap();
                    return;
                }
                // If the protocol is unchecked, the agreement dialog is shown instead; confirming
                // it checks the protocol and sends the code for the current field text.
                if (!mLoginProtocol.isRead()) {
                    showUserAgreement();
                    return;
                }
                sendVerifyCode(mobile);
                break;
            case R.id.ll_wx:
                Analytics.onEvent(this, "wechat_login");
                Analytics.trackEvent("微信登录", 1308);
                IWXAPI api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
                if (!api.isWXAppInstalled()) {
                    ToastUtils2.showAtOffset(this, getString(R.string.uninstall_wx_tip), toastOffset);
                } else {
                    // The receiver is registered before the auth request is sent, so the result
                    // broadcast cannot arrive unobserved; onReceive unregisters it after one
                    // result.
                    final IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(".activity.LoginActivity.Wechat");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(wechatReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        // Only apps signed as this one hold the permission, so others' broadcasts
                        // stay out.
                        registerReceiver(wechatReceiver, intentFilter, WXEntryActivity.RESULT_PERMISSION, null);
                    }
                    startWechatAuth();
                }
                break;
            default:
                break;
        }
    }

    public final void handleSecretTap() {
        // Release builds ignore the gesture.
        if (!App.getInstance().isDebugMode()) {
            return;
        }
        // Shifts the window left and appends the current uptime. If the oldest of the five taps is
        // within 1500 ms of now, five taps have landed inside 1.5 s: the window is zeroed and the
        // dialog opens. Initial zeros stay below the threshold once uptime exceeds 1.5 s.
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
        tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (tapTimestamps[0] >= (SystemClock.uptimeMillis() - 1500L)) {
            Arrays.fill(tapTimestamps, 0L);
            showServerDialog();
        }
    }

    /**
     * 显示切换后台dialog
     */
    public final void showServerDialog() {
        // The dialog is built once and reused; later calls only show it if it is hidden.
        if (this.serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            final View serverView = View.inflate(this, R.layout.dialog_user_center_server, null);
            // Each preset button's own label text is used as the base URL.
            serverView.findViewById(R.id.server1).setOnClickListener(this::onServer1Clicked);
            serverView.findViewById(R.id.server2).setOnClickListener(this::onServer2Clicked);
            serverView.findViewById(R.id.server3).setOnClickListener(this::onServer3Clicked);
            serverView.findViewById(R.id.server4).setOnClickListener(this::onServer4Clicked);
            serverView.findViewById(R.id.server5).setOnClickListener(this::onServer5Clicked);
            serverView.findViewById(R.id.server6).setOnClickListener(this::onServer6Clicked);
            serverView.findViewById(R.id.server7).setOnClickListener(this::onServer7Clicked);
            serverView.findViewById(R.id.server8).setOnClickListener(this::onServer8Clicked);
            // The confirm button takes the URL typed into the input field instead of a preset.
            serverView.findViewById(R.id.confirm).setOnClickListener(view -> onConfirmClicked(serverView, view));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(serverView);
            final Window dialogWindow = serverDialog.getWindow();
            if (dialogWindow != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height,
                // anchored to the bottom.
                dialogWindow.setLayout(-1, -2);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (!serverDialog.isShowing()) {
            serverDialog.show();
        }
    }

    private void onConfirmClicked(View serverView, View view) {
        EditText editText = (EditText) serverView.findViewById(R.id.input);
        String url = editText.getText().toString();
        returnWithMessage(url);
    }

    private void onServer1Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer2Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer3Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer4Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer5Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer6Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer7Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    private void onServer8Clicked(View view) {
        TextView button = (TextView) view;
        String url = button.getText().toString();
        returnWithMessage(url);
    }

    public final void returnWithMessage(String url) {
        // Sets the new base URL, then calls reset on the client, shows the URL in a toast and
        // closes the dialog.
        ApiClient.getInstance().setBaseUrl(url);
        clearRequests();
        ToastUtils2.showAtOffset(App.getInstance(), getString(R.string.reture_be) + url, toastOffset);
        serverDialog.dismiss();
    }

    public void clearRequests() {
        ApiClient.getInstance().reset();
    }

    public final void reportFirstActive() {
        // The flag defaults to true and is cleared only when the report succeeds, so a failed
        // report is retried the next time this screen is created.
        boolean isFirstActive = KvStore.getBooleanOr("first_active", true);
        if (isFirstActive) {
            // The device id is generated once and cached, so later reports send the same value.
            String imei = KvStore.getStringOr("device_id", "");
            if (TextUtils.isEmpty(imei)) {
                imei = PageInfo.getDeviceId();
                KvStore.putString("device_id", imei);
            }
            Disposable requestDisposable = ApiClient.getInstance().reportImei(imei)
                    .subscribe(resultObject -> {
                        KvStore.putBoolean("first_active", false);
                    }, new ApiCallback("/x3/yetcpe/phglxf"));
            disposables.add(requestDisposable);
        }
    }

    public final void showUserAgreement() {
        if (userAgreementDialog == null) {
            userAgreementDialog = new UserAgreementDialog2(this);
            userAgreementDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int position) {
                    mLoginProtocol.setRead(true);
                    String mobile = mPhone.getText().toString().replace(" ", "");
                    sendVerifyCode(mobile);

                }

                @Override
                public void cancel() {

                }
            });
        }
        userAgreementDialog.show();
    }

    //使用微信认证
    public final void startWechatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh random state is generated for every auth request, and the answer must carry it
        // back.
        wechatState = UUID.randomUUID().toString();
        req.state = wechatState;
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID);
        wxapi.sendReq(req);
    }

    public String wechatState;

    //广播接收认证结果
    public BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes each registration handle a single result, even if later
            // broadcasts arrive.
            if (wechatReceiver != null) {
                unregisterReceiver(wechatReceiver);
            }

            String code = intent.getStringExtra("code");

            // An empty code, or a state other than the one this screen sent, ends the flow by
            // closing the loading dialog, and no login is attempted.
            if (TextUtils.isEmpty(code) || !TextUtils.equals(wechatState, intent.getStringExtra("state"))) {
                closeLoadingDialog();
            } else {
                loginByWechatCode(code);
            }
        }
    };

    /**
     * Shows the text with no title, so the dialog keeps its default confirm label.
     */
    public final void showMessage(String content) {
        showMessage(content, "");
    }

    /**
     * Nothing is shown for empty content. A title also switches the confirm button to the re-login
     * text; the dialog is created once and reused.
     */
    public final void showMessage(String content, String title) {
        if (!TextUtils.isEmpty(content)) {
            if (mainDialog == null) {
                mainDialog = new MainDialog(this);
            }
            mainDialog.setContent(content);
            if (!TextUtils.isEmpty(title)) {
                mainDialog.setTitleText(title);
                mainDialog.setConfirmText(getString(R.string.relogin1));
            }
            mainDialog.show();
        }
    }

    /**
     * Left empty, so whatever BaseActivity routes through this hook does nothing on this screen.
     */
    @Override
    public void onBackPressedInternal() {

    }

    /**
     * Required by OnKeyboardListener; keyboard changes need no handling here.
     */
    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the face verification dialog so it is not left attached to a destroyed window.
        if (faceAuthDialog != null) {
            faceAuthDialog.dismiss();
        }
        // The receiver may already have been unregistered by onReceive or never registered;
        // Android throws IllegalArgumentException in those cases, and it is ignored here.
        try {
            unregisterReceiver(wechatReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * 微信登录回调处理
     *
     * @param code code
     */
    public final void loginByWechatCode(String code) {
        // Recorded for this login attempt; loginType is later compared against the WeChat label in
        // onLoginSuccess.
        apiPath = "/x3/etylv/bflwlv";
        loginType = "微信登录";

        // Success goes to LoginResultCallback through a weak reference; failure goes to the shared
        // loginErrorCallback.
        Disposable requestDisposable = ApiClient.getInstance().loginWithWechat(code, null, 0)
                .subscribe(new LoginResultCallback(LoginActivity.this), loginErrorCallback);
        disposables.add(requestDisposable);
    }

    public final void onLoginSuccess() {
        Analytics.onEvent(this, "login_success");

        // Reads loginBean, which LoginResultCallback must set before calling here. A WeChat login
        // whose account is empty goes to phone binding, which does not finish this screen; every
        // other login is routed and finishes.
        if (getString(R.string.wechat_login).equals(loginType) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            startBindPhoneDelayed();
        } else {
            navigateAfterLogin(loginBean);
        }
        Analytics.trackLogin(this, loginType);
    }

    public final void navigateAfterLogin(LoginBean bean) {
        UserInfo userInfo = bean.getUserInfo();
        // Checked in order: incomplete profile first, then missing invitation code, otherwise the
        // main screen; this activity is finished in all three cases.
        if (userInfo.getIsComplete() == 0) {
            PerfectInfoActivity.start(this);
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Launcher.launch(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void startBindPhoneDelayed() {
        // Opens the bind-phone screen after a 300 ms delay on the current thread's looper.
        new Handler().postDelayed(this::startBindPhoneActivity, 300L);
    }

    private void startBindPhoneActivity() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // Passes type 2 to BindPhoneActivity.
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    public static class LoginResultCallback implements Consumer<LoginBean> {
        public WeakReference<LoginActivity> activityRef;

        public LoginResultCallback(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean result) {
            // The analytics user id is set even if the activity is gone, since it does not depend
            // on the screen.
            if (result.getUserInfo() != null) {
                UidReporter.setUserId(result.getUserInfo().getUid());
                Analytics.setUserId(result.getUserInfo().getUid());
            }
            if (activityRef != null && activityRef.get() != null) {
                LoginActivity activity = activityRef.get();
                AppRefresher.refresh(App.getInstance());
                activity.closeLoadingDialog();
                // Stored first because onLoginSuccess and showFaceAuthDialog both read loginBean.
                activity.loginBean = result;
                // The switch is persisted as "isUserNeedFaceAuth". A value of 0 finishes the login
                // at once; any other value requires face verification first.
                KvStore.putInt("isUserNeedFaceAuth", result.getOneselfSwitch());
                if (result.getOneselfSwitch() == 0) {
                    activity.onLoginSuccess();

                } else {
                    activity.showFaceAuthDialog();
                }
            }
        }
    }

    public LoginBean loginBean;

    public LoginVerifyDialog faceAuthDialog;

    public void showFaceAuthDialog() {
        if (faceAuthDialog == null) {
            // Created once with the activity's disposables and result listener; the token is
            // refreshed on every show, so a later login uses its own token.
            faceAuthDialog = new LoginVerifyDialog(this, disposables);
            faceAuthDialog.setOnResultListener(this::onFaceAuthResult);
        }
        faceAuthDialog.setToken(loginBean.getToken());
        faceAuthDialog.show();
    }

    private void onFaceAuthResult(boolean result) {
        // Only a positive result is acted on: the saved face-auth flag is cleared and login
        // proceeds. A false result leaves the dialog open.
        if (result) {
            faceAuthDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }

    public ApiCallback loginErrorCallback = new ApiCallback("") {
        @Override
        public void onError(ForestException exception) {
            closeLoadingDialog();
            // Error codes 11018 and 11015 show the server message in a dialog. Every other error
            // shows a toast with the message, or a default login error text when the message is
            // empty.
            if (exception.getErrorCode() == 11018) {
                showMessage(exception.getMessage());
            } else if (exception.getErrorCode() == 11015) {
                showMessage(exception.getMessage());
            } else {
                String message = exception.getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.login_error);
                }
                ToastUtils2.showAtOffset(App.getInstance(), message, toastOffset);
            }
        }
    };


}
