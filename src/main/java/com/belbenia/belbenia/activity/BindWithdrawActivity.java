/*
 * Lets the user enter a payout account, the payee's real name and an ID card number, checks them,
 * and submits them to the server. onCreate inflates the layout and binds the views, then prefills
 * the inputs from values passed in the launch Intent. A confirm tap calls requestBind only when
 * every check passes. A successful reply reaches BindResultConsumer, which returns RESULT_OK and
 * finishes the activity through onBindResult and setResultAndFinish. A failure shows the server's
 * message or a fallback toast.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.IdCardValidator;
import app.util2.ToastUtils2;

public class BindWithdrawActivity extends BaseActivity {
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * These hold previous values passed in by the caller. They start empty but become null when
     * the Intent lacks the matching extra. fillExistingInputs tolerates null, because
     * TextUtils.isEmpty treats it as empty.
     */
    public String bindAccount="";
    public String bindName="";
    public String bindCardId="";


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies this screen's system bar settings after the base setup. Content fits the system
        // windows, the layout reacts to the soft keyboard, and the status bar uses dark font.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * A static nested class that holds only a weak reference to the activity, so a pending network
     * reply does not keep a finished activity in memory.
     */
    public static class BindResultConsumer implements Consumer<ResultObject> {
        public WeakReference<BindWithdrawActivity> activityRef;
        public String account;
        public String name;
        public String cardId;

        public BindResultConsumer(BindWithdrawActivity activity, String account, String name, String cardId) {
            activityRef = new WeakReference<>(activity);
            this.account = account;
            this.name = name;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject o) {
            // If the activity has already been collected, the success result is dropped and no
            // toast is shown.
            if (null != activityRef && null != activityRef.get())
            {
                BindWithdrawActivity.onBindResult(activityRef.get(), account, name, cardId);
                ToastUtils2.show(App.getContext(), "绑定支付宝帐号成功");
            }
        }
    }

    public final void requestBind(String account, String name, String cardId){
        // The account, name and card id are sent with the request and are also carried by the
        // consumer to the success callback.
        Disposable requestDisposable = ApiClient.getInstance().submitAccountInfo(account, name, cardId)
                .subscribe(new BindResultConsumer(this, account, name, cardId), new ApiCallback("/x3/kjfo/pelzpn-phhtkvg") {
                    @Override
                    public void onError(ForestException e) {
                        // TextUtils.isEmpty covers both a null and an empty message, so the error
                        // toast always has some text.
                        String msg = TextUtils.isEmpty(e.getMessage()) ? "绑定支付宝帐号失败" : e.getMessage();
                        ToastUtils2.show(App.getContext(), msg);
                    }
                });
        // The subscription is handed to DisposableManager rather than being kept in a field of
        // this activity.
        DisposableManager.add(requestDisposable);
    }

    public static void onBindResult(BindWithdrawActivity activity, String account, String name, String cardId)
    {
        activity.setResultAndFinish(account,name,cardId);
    }

    public final void setResultAndFinish(String account, String name, String cardId) {
        // The result code is set before finish, so the caller receives RESULT_OK when this
        // activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the fields up in
        // the inflated layout. The title and prefill steps below rely on those bound fields.
        setContentView(R.layout.activity_bind_withdraw);
        ButterKnife.bind(this);
        mTxtTitle.setText("绑定账号");
        if(null != getIntent())
        {
            bindAccount = getIntent().getStringExtra("withdraw_bind_account");
            bindName = getIntent().getStringExtra("withdraw_bind_name");
            bindCardId = getIntent().getStringExtra("withdraw_bind_card_id");
        }
        fillExistingInputs();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onCreate", false);
    }

    @OnClick({R.id.bt_bind_confirm, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_confirm:
                // 获取输入框
                String account = etAccount.getText().toString();
                String name = etName.getText().toString();
                String cardId = etCardId.getText().toString();
                // The checks run in order and stop at the first failure, each with its own toast.
                // For example, a filled account with an empty name reports the missing name and
                // never reaches the ID check or the request.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils2.show(App.getContext(), "请输入支付宝帐号");
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    ToastUtils2.show(App.getContext(), "请输入收款人真实姓名");
                    return;
                }
                if(TextUtils.isEmpty(cardId)){
                    ToastUtils2.show(App.getContext(), "请输入收款人身份证号");
                    return;
                }
                // Only a non-empty card id reaches this format check.
                if(!IdCardValidator.isValid(cardId)) {
                    ToastUtils2.show(App.getContext(), "请输入正确的身份证号");
                    return;
                }

                requestBind(account,name,cardId);
                break;
            case R.id.iv_image:
                // The back image behaves like the system back key.
                onBackPressed();
                break;
        }
    }

    /**
     * Prefills each input only when the caller supplied a non-empty previous value. It must run
     * after binding, or the EditText fields are still null.
     */
    public final void fillExistingInputs()
    {
        // 旧数据填充
        if(!TextUtils.isEmpty(bindAccount))
            etAccount.setText(bindAccount);
        if(!TextUtils.isEmpty(bindName))
            etName.setText(bindName);
        if(!TextUtils.isEmpty(bindCardId))
            etCardId.setText(bindCardId);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its superclass call in a start trace and an end trace.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BindWithdrawActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
