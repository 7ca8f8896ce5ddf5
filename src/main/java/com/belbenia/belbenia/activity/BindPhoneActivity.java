/*
 * Screen that binds a phone number to the current user by sending an SMS code and then submitting
 * the phone and code together. The intent extra "type" (bindType 1, 2 or 3) picks the analytics
 * calls, the confirm button text, and where the user goes after success. A send-code click
 * validates the phone, calls sendMobileCode, and on success starts a 60-second countdown that
 * keeps the send button disabled until it ends. A confirm click validates both fields and calls
 * bindMobile with the userId captured in onCreate. Results come back through static consumers that
 * hold the activity only weakly, and each subscription is added to the inherited disposables.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.Analytics;

import app.util.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.ToastUtils2;
import app.util2.KvStore;

/**
 * Also serves as the touch listener for both input fields, so that touching a field can be tracked
 * without taking over its normal touch handling.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {

    //绑定手机类型
    public int bindType;
    //进入页面时保存的用户 id
    public long userId;

    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null before that call and
     * must not be used earlier.
     */
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.confirm)
    public Button mBtConfirm;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    /**
     * Handles the back image, the confirm button and the send-code text. On confirm and send-code,
     * the click is tracked before any validation, so it is recorded even when the input is then
     * rejected.
     */
    @OnClick({R.id.iv_image, R.id.confirm, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.confirm:
                // A bindType outside 1 to 3 tracks nothing but still goes on to validate and bind.
                if (bindType == 1){
                    Analytics.trackClick("\u7528\u6237\u8be6\u60c5-\u7ed1\u5b9a\u624b\u673a\u53f7-\u7ed1\u5b9a", 1457,bindType);
                }else if (bindType == 2){
                    Analytics.trackClick("\u5fae\u4fe1\u6ce8\u518c-\u7ed1\u5b9a\u624b\u673a\u53f7-\u7acb\u5373\u7ed1\u5b9a", 1407,bindType);
                }else if (bindType == 3){
                    Analytics.trackClick("\u4e2a\u4eba\u4e2d\u5fc3-\u7ed1\u5b9a\u624b\u673a\u53f7-\u7ed1\u5b9a", 1427,bindType);
                }
                //绑定手机号
                String bindPhone = mEtPhone.getText().toString();
                String bindSms = mEtVerifyCode.getText().toString();
                // The && short-circuits, so a bad phone shows only the phone toast and the code is
                // not checked at all. For example, an empty phone with code "123456" shows only
                // the "enter phone" hint.
                if (isPhoneValid(bindPhone) && isVerifyCodeValid(bindSms)) {
                    //绑定手机
                    bindPhone(bindPhone, bindSms);
                }
                break;
            case R.id.tv_send_sms:
                if (bindType == 1){
                    Analytics.trackClick("\u7ed1\u5b9a\u624b\u673a\u53f7-\u83b7\u53d6\u9a8c\u8bc1\u7801", 1454,bindType);
                }else if (bindType == 2){
                    Analytics.trackClick("\u7ed1\u5b9a\u624b\u673a\u53f7-\u83b7\u53d6\u9a8c\u8bc1\u7801", 1404,bindType);
                }else if (bindType == 3){
                    Analytics.trackClick("\u7ed1\u5b9a\u624b\u673a\u53f7-\u83b7\u53d6\u9a8c\u8bc1\u7801", 1424,bindType);
                }
                //获取验证码
                String phone = mEtPhone.getText().toString();
                // When the phone is invalid, the validator has already shown a toast and no
                // request is sent, so the send button stays enabled.
                if (isPhoneValid(phone)) {
                    requestVerifyCode(phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable with fitsSystemWindows makes the layout resize when the soft keyboard
        // opens. That resize is what triggers globalLayoutListener below.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    //布局变化（如键盘弹出）时滚动到底部，并让输入框保持焦点
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the root layout, including the one caused by the keyboard
        // opening, so the lower fields and the confirm button stay visible.
        @Override
        public void onGlobalLayout() {
            View currentFocus = layout.findFocus();
            // The focused view is captured before fullScroll, because fullScroll can move focus.
            // It is then re-requested so that the EditText the user was typing in keeps the
            // keyboard.
            scrollView.fullScroll(View.FOCUS_DOWN);
            if (currentFocus != null && currentFocus instanceof EditText) {
                currentFocus.requestFocus();
            }
        }
    };

    @Override
    public void onDestroy() {
        // The listener is removed from the same ViewTreeObserver source it was added to in
        // onCreate, and this happens before super.onDestroy, so no further layout callback can
        // reach the cleared field.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is tracked, so a single tap is counted once rather than once per move
        // or up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入框时打点
            switch (v.getId()) {
                case R.id.et_phone:
                    if (bindType == 1){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u624b\u673a\u53f7\u8f93\u5165\u6846", 1452);
                    }else if (bindType == 2){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u624b\u673a\u53f7\u8f93\u5165\u6846", 1402);
                    }else if (bindType == 3){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u624b\u673a\u53f7\u8f93\u5165\u6846", 1422);
                    }
                    break;
                case R.id.et_verify_code:
                    if (bindType == 1){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u9a8c\u8bc1\u7801\u8f93\u5165\u6846", 1455);
                    }else if (bindType == 2){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u9a8c\u8bc1\u7801\u8f93\u5165\u6846", 1405);
                    }else if (bindType == 3){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u70b9\u51fb\u9a8c\u8bc1\u7801\u8f93\u5165\u6846", 1425);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still gains focus and opens
        // the keyboard.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked for types 1 to 3 before the default back handling runs, and
        // that handling then closes the screen.
        switch (bindType){
            case 1:
                Analytics.track("\u7528\u6237\u8be6\u60c5-\u7ed1\u5b9a\u624b\u673a\u53f7-\u8fd4\u56de", 1460);
                break;
            case 2:
                Analytics.track("\u5fae\u4fe1\u767b\u5f55-\u7ed1\u5b9a\u624b\u673a\u53f7-\u8fd4\u56de", 1410);
                break;
            case 3:
                Analytics.track("\u4e2a\u4eba\u4e2d\u5fc3-\u7ed1\u5b9a\u624b\u673a\u53f7-\u7ed1\u5b9a-\u7ed1\u5b9a\u624b\u673a\u53f7-\u8fd4\u56de", 1430);
                break;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket the body with true at entry and false at exit, so any new work
        // belongs between them.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        txt_title.setText(R.string.agent_bind_phone);
        // When the caller passes no "type" extra, the screen behaves as type 1.
        bindType = getIntent().getIntExtra("type", 1);
        // Touching the content area outside the fields hides the keyboard. The lambda returns
        // false, so the touch still goes on to the views.
        mLlContent.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        // userId is read before the type-2 branch clears "uid". The saved value is what bindPhone
        // sends and what UserInfoConsumer writes back after success.
        userId = KvStore.getLong("uid", 0L);
        switch (bindType){
            case 1:
                Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7\u9875", 1451);
                break;
            case 2:
                // For type 2 the stored uid stays 0 while this screen is open. It is only written
                // back in UserInfoConsumer on a successful bind, so leaving without binding leaves
                // it at 0.
                KvStore.putLong("uid", 0L);
                Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7\u9875", 1401);
                break;
            case 3:
                // Only type 3 replaces the confirm button text; types 1 and 2 keep the text from
                // the layout.
                mBtConfirm.setText(getString(R.string.confirm));
                Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7\u9875", 1421);
                break;
        }
        // This must come after ButterKnife.bind, because layout is null until then.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setupTextWatchers();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindPhoneActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides the soft keyboard using the touched view's window token. Returning false lets the
     * touch continue normally.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    /**
     * Wires the touch tracking and the text watchers for both fields. It needs the bound views, so
     * it runs at the end of onCreate.
     */
    public final void setupTextWatchers() {
        mEtPhone.setOnTouchListener(this);
        mEtVerifyCode.setOnTouchListener(this);
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                    // This fires on every change while the text has 11 or more characters, not
                    // once. Typing a 12th character tracks again, and the raw text is sent even if
                    // it would fail isPhoneValid.
                    if (s.toString().length() >= 11) {
                        TreeMap<String, Object> customMap = new TreeMap<>();
                        customMap.put("phone", s.toString());
                        if (bindType == 1) {
                            Analytics.trackInput("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u624b\u673a\u53f7", 1453, customMap);
                        }else if (bindType == 2){
                            Analytics.trackInput("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u624b\u673a\u53f7", 1403, customMap);
                        }else if (bindType == 3){
                            Analytics.trackInput("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u624b\u673a\u53f7", 1423, customMap);
                        }
                    }
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Tracks on every change while the code has 6 or more characters, without checking
                // that they are digits.
                if (s.toString().length() >= 6) {
                    if (bindType == 1) {
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u9a8c\u8bc1\u7801", 1456);
                    }else if (bindType == 2){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u9a8c\u8bc1\u7801", 1406);
                    }else if (bindType == 3){
                        Analytics.track("\u7ed1\u5b9a\u624b\u673a\u53f7-\u8f93\u5165\u9a8c\u8bc1\u7801", 1426);
                    }
                }
            }
        });
    }

    /**
     * Static and context-free: it shows its toast through the application context, so it needs no
     * activity instance. An empty or null input gives the "enter phone" hint, and any other
     * mismatch gives the "correct phone" message.
     */
    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(App.getAppContext(), App.getAppContext().getString(R.string.login_enter_phone_hint));
            return false;
        }
        // matches() must cover the whole string, so exactly 11 digits starting with 1 pass.
        // "13800000000" passes; "23800000000", "1380000000" and "138000000001" fail.
        Pattern pattern = Pattern.compile("1[\\d]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastUtils2.show(App.getAppContext(), App.getAppContext().getString(R.string.please_enter_correct_phone));
            return false;
        }
        return true;
    }

    /**
     * Works the same way as isPhoneValid: an empty value gives the "enter code" hint, and a
     * non-matching value gives the verify-code error toast.
     */
    public final boolean isVerifyCodeValid(String verifyCode) {
        if ((TextUtils.isEmpty(verifyCode))) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.login_enter_code_hint));
            return false;
        }
        // Exactly six digits are needed. "123456" passes, while "12345", "1234567" and "12a456"
        // fail.
        Pattern pattern = Pattern.compile("[\\d]{6}");
        Matcher matcher = pattern.matcher(verifyCode);
        if (!matcher.matches()) {
            ToastUtils2.show(getApplicationContext(), getString(R.string.verify_code_error));
            return false;
        }
        return true;
    }

    /**
     * Shows loading and disables the send button before the request. Success goes to
     * SendCodeConsumer and failure to the ApiCallback below, and each of them dismisses the
     * loading.
     */
    public final void requestVerifyCode(String phone) {
        showLoading(null);
        // Disabling the button here stops repeat sends while the request is in flight. It stays
        // disabled through the countdown until the countdown reaches 0, or until onError
        // re-enables it.
        mTvSendSms.setEnabled(false);
        Disposable disposable = ApiClient.getInstance().sendMobileCode(phone)
                .subscribe(
                        new SendCodeConsumer(this),
                        new ApiCallback("/x3/kjfo/jfvq-jaj") {
                            @Override
                            public void onError(ForestException e) {
                                // On failure the button is re-enabled at once so the user can
                                // retry. The server's message is shown when there is one,
                                // otherwise the generic send error.
                                mTvSendSms.setEnabled(true);
                                dismissLoading();
                                String message = e.getMessage();
                                ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(message) ? getString(R.string.send_verify_code_error) : message);

                            }
                        });
        // Added to the inherited disposables so the subscription is kept with the activity's other
        // subscriptions.
        disposables.add(disposable);
    }

    /**
     * A static nested class with a WeakReference, so a pending request does not hold the activity.
     * If the activity has been collected, the success is ignored and no toast is shown.
     */
    public static class SendCodeConsumer implements io.reactivex.functions.Consumer<ResultObject> {
        public WeakReference<BindPhoneActivity> activityRef;

        public SendCodeConsumer(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            ToastUtils2.show(App.getAppContext(), App.getAppContext().getString(R.string.send_verify_code_success));
            BindPhoneActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.startCountdown();
        }
    }

    public final void startCountdown() {
        // interval emits 0 to 59, one per second, and map turns them into 59 down to 0. The first
        // tick after 1 s shows "59s", and the 60th tick after 60 s emits 0, which restores the
        // button. Results are delivered on the main thread because they update views.
        final Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(aLong -> (int) (60L - aLong - 1L))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiCallback(""){
                    @Override
                    public void onError(ForestException e) {
                        mTvSendSms.setEnabled(true);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Updates the send button text on each tick, through a weak reference, so the countdown does
     * not keep a finished activity alive.
     */
    public static class CountdownConsumer implements io.reactivex.functions.Consumer<Integer> {

        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownConsumer(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer countdown) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                // Only the final value 0 re-enables the button and restores its original label;
                // every earlier tick shows only the seconds left.
                if (countdown == 0) {
                    //倒计时完成，恢复发送短信按钮
                    activity.mTvSendSms.setEnabled(true);
                    activity.mTvSendSms.setText(activity.getString(R.string.login_fetch_verification_code));
                } else {
                    // Locale.CHINESE fixes the digit formatting regardless of the device locale.
                    // For example, 42 becomes "42s".
                    activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", countdown));
                }
            }
        }
    }

    /**
     * Sends the phone, the code and the userId saved in onCreate. The result goes to
     * UserInfoConsumer, and failure shows the server message or the generic bind error.
     */
    public final void bindPhone(String phone, String verifyCode) {
        showLoading(getString(R.string.binding));
        Disposable disposable = ApiClient.getInstance().bindMobile(phone, verifyCode, userId)
                .subscribe(new UserInfoConsumer(this)
                        , new ApiCallback("/x3/kjfo/clvq-atclef") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(message) ? getString(R.string.bind_phone_error) : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Handles a successful bind. It tracks by type, restores the stored uid for type 2, sets
     * RESULT_OK, and then chooses the next screen from userInfo.getIsComplete().
     */
    public static class UserInfoConsumer implements io.reactivex.functions.Consumer<UserInfo> {
        public WeakReference<BindPhoneActivity> activityRef;
        public UserInfoConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // The success toast uses the application context and comes before the reference check,
            // so it appears even if the activity is already gone.
            ToastUtils2.show(App.getAppContext(), App.getAppContext().getString(R.string.bind_phone_success));
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            BindPhoneActivity activity = activityRef.get();
            switch (activity.bindType){
                case 2:
                    // This puts back the uid that onCreate cleared for type 2, using the value
                    // captured before the clear.
                    KvStore.putLong("uid", activity.userId);
                    Analytics.track("\u5fae\u4fe1\u6ce8\u518c-\u7ed1\u5b9a\u624b\u673a\u53f7-\u767b\u5f55-\u6210\u529f", 1408);
                    break;
                case 1:
                    Analytics.track("\u7528\u6237\u8be6\u60c5-\u7ed1\u5b9a\u624b\u673a\u53f7-\u767b\u5f55-\u6210\u529f", 1458);
                    break;
                case 3:
                    Analytics.track("\u4e2a\u4eba\u4e2d\u5fc3-\u7ed1\u5b9a\u624b\u673a\u53f7-\u767b\u5f55-\u6210\u529f", 1428);
                    break;
            }
            activity.dismissLoading();
            // RESULT_OK is set before any navigation, so the caller sees success whichever screen
            // follows.
            activity.setResult(Activity.RESULT_OK);
            // A value of 0 opens PerfectInfoActivity and then calls App.navigateTo for
            // MainActivity. Any other value finishes this screen, except for type 2, which also
            // starts MainActivity.
            if (userInfo.getIsComplete() == 0) {
                //0未完善信息
                Intent intent = new Intent(activity, PerfectInfoActivity.class);
                activity.startActivity(intent);
                App.navigateTo(activity, MainActivity.class);
            } else {
                // Only type 2 goes on to MainActivity when the profile is complete; types 1 and 3
                // just finish and return to the caller.
                if(activity.bindType == 2) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    App.navigateTo(activity, MainActivity.class);
                }else{
                    activity.finish();
                }
            }
        }
    }
}
