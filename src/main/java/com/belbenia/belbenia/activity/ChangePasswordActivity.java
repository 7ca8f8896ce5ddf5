/*
 * Lets the user change their password: the three EditItemView fields are read when save is
 * pressed, checked by validateInputs, and sent to ApiClient.changePassword only if every check
 * passes. A reply that reaches the success consumer shows a success toast and closes the screen
 * through a weakly held callback; an error shows the server message or a fallback text. The back
 * arrow simply calls onBackPressed.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.EditItemView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtils2;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.original_pwd)
    public EditItemView mOriginalPwd;
    @BindView(R.id.new_pwd)
    public EditItemView mNewPwd;
    @BindView(R.id.confirm_pwd)
    public EditItemView mConfirmPwd;

    /**
     * Success consumer for submitChange; it holds the activity weakly so it does not keep a
     * finished screen reachable.
     */
    public static class ChangePasswordCallback implements Consumer<ResultObject> {
        public WeakReference<ChangePasswordActivity>  activityRef;

        public ChangePasswordCallback(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // Shows success for any emitted ResultObject without reading its ret; the toast uses
            // the application context so it appears even if the activity is gone.
            ToastUtils2.show(App.getAppContext(), R.string.modify_password_success);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown per
     * attempt.
     */
    public final boolean validateInputs(String oldPwd, String newPwd, String confirmPwd) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.enter_current_password));
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.enter_new_password));
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.enter_confirm_password));
            return false;
        }
        // The length rule applies only to the new password and is inclusive: 6 to 16 characters
        // pass, so "abc12" (5) and a 17-character value are both rejected.
        if(newPwd.length()<6||newPwd.length()>16){
            ToastUtils2.show(getApplicationContext(), getString(R.string.password_rule_tip));
            return false;
        }
        // Compared only after the length check, so a too-short new password reports the length
        // rule even when the two entries also differ.
        if ( !newPwd.equals(confirmPwd)) {
            ToastUtils2.show(getApplicationContext(), getString(R.string.two_password_not_match));
            return false;
        }

        return true;
    }

    public final void submitChange(String oldPwd, String newPwd, String confirmPwd) {
        // All three strings are sent as entered; the reply goes to ChangePasswordCallback, errors
        // to the handler below.
        Disposable disposable = ApiClient.getInstance().changePassword(0, oldPwd, newPwd, confirmPwd)
                .subscribe(new ChangePasswordCallback(this), new ApiCallback("/x3/kjfo/hupvyf-zpjjbq") {
                    @Override
                    public void onError(ForestException e) {
                        String text = e.getMessage();
                        // Prefers the error's own message and falls back to the localized text
                        // when it is null or empty.
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(text) ? getString(R.string.modify_password_error) : text);
                    }
                });
        RequestScheduler.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must precede the setText and setImageResource calls below, which use the bound fields.
        ButterKnife.bind(this);

        mTxtTitle.setText(getString(R.string.set_change_set));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onCreate", false);
    }

    /**
     * One handler serves both the back arrow and the save button, told apart by view id.
     */
    @OnClick({R.id.iv_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_save:
                String oldPwd = mOriginalPwd.getText();
                String newPwd = mNewPwd.getText();
                String confirmPwd = mConfirmPwd.getText();

                // Nothing is sent unless validation passes; a failed check has already shown its
                // toast.
                if (validateInputs(oldPwd, newPwd, confirmPwd)) {
                    submitChange(oldPwd, newPwd, confirmPwd);
                }
                break;
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ChangePasswordActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
