/*
 * Runs the withdrawal screen: it loads the wallet, shows the cash available, and lets the user
 * type a cash amount with at most one decimal place, which is checked and sent as a coin count.
 * loadWallet fills the wallet and enableWithdraw fields that the click handler, validateAmount,
 * updateFeeHint and applyWithdraw all read, so those paths assume the first load has finished.
 * Cash and coins are converted through the wallet's coin-to-cash rate: cash shown is coins divided
 * by the rate, and coins sent are cash times the rate. A successful submit deducts the coins from
 * the locally stored user, shows a confirmation dialog, and finishes with RESULT_OK when it
 * closes.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.UnbindPayWayDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import app.cache.UserCache;

import app.user.UserManager;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.ToastUtils2;
import app.util2.KvStore;

import io.reactivex.functions.Consumer;

import app.analytics.Analytics;

public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    //总金额
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    //提现金额
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    //全部按钮
    @BindView(R.id.bt_all)
    public Button mBtAll;
    //手续费提示信息
    @BindView(R.id.tv_fee)
    public TextView mTvFee;
    //支付宝账号提示
    @BindView(R.id.tv_alipay)
    public TextView mTvAlipay;
    //确定按钮
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView tvWithdrawTip;


    public MainDialog submitDialog;
    public UnbindPayWayDialog unbindDialog;

    /**
     * Null until the first getWallet response arrives, and replaced on each reload after the bind
     * screen returns.
     */
    public Wallet wallet;

    /**
     * Withdrawable balance in coins, not cash, copied from the wallet in refreshWalletViews.
     */
    public int enableWithdraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        // Binding must happen before any of the view fields below are touched.
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.apply_withdraw));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnRight.setText("解除绑定");
        // The request is asynchronous, so the watcher and filter below are installed before any
        // wallet data exists.
        loadWallet();

        mEtMoney.addTextChangedListener(amountWatcher);
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion, which must never be blocked.
                if ("".equals(source.toString())) {  //删除等特殊字符，直接返回
                    return null;
                }
                String dValue = dest.toString();
                // With "12." split drops the trailing empty part, leaving one element, so the
                // first digit after the dot is accepted.
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 1;
                    // Example: dest "12.5", typing "3" after the dot gives diff 1 and
                    // subSequence(0, 0), an empty result that rejects the key; typing before the
                    // dot is left alone.
                    if (diff > 0 && dstart > dValue.indexOf('.')) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };

        mEtMoney.setFilters(new InputFilter[]{inputFilter});
    }

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the setText calls from the "all" button and from an
            // over-limit reset.
            updateFeeHint(s);
        }
    };

    public final void loadWallet() {
        showLoading(getString(R.string.data_loading));
        Disposable disposable = ApiClient.getInstance().getWallet()
                .subscribe(new Consumer<Wallet>() {
                    @Override
                    public void accept(Wallet wallet) throws Exception {
                        WithdrawCashActivity.this.onWalletLoaded(wallet);
                    }
                }, new ApiCallback("/x3/kjfo/bpeefg") {
                    @Override
                    public void onError(ForestException error) {
                        hideLoading();
                    }
                });
        // Kept in the shared disposables so the request can be disposed with the activity.
        disposables.add(disposable);
    }

    private void onWalletLoaded(Wallet wallet) throws Exception {
        hideLoading();
        this.wallet = wallet;
        refreshWalletViews();
    }

    /**
     * Requires wallet and its withdraw-bind object to be loaded; called only after a successful
     * fetch.
     */
    public final void refreshWalletViews() {
        enableWithdraw = wallet.getEnableWithdraw();
        String real_name = String.format(Locale.CHINESE, "%s(%s)", wallet.getWithdrawBind().getAccount(), wallet.getWithdrawBind().getFullName());
        BigDecimal enableWithdrawBD = new BigDecimal(String.valueOf(enableWithdraw));
        BigDecimal coinToCashRateBD = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
        // Scale 1 with HALF_UP: 1234 coins at rate 100 is 12.34, shown as 12.3.
        mTvTotal.setText(String.format(Locale.CHINESE, getString(R.string.withdraw_count_tip), enableWithdrawBD.divide(coinToCashRateBD, 1, BigDecimal.ROUND_HALF_UP)));
        // Restricts typed characters to digits and a dot; the input filter then limits the
        // decimals.
        DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789.");
        mEtMoney.setKeyListener(digitsKeyListener);
        showAccount(real_name);
        tvWithdrawTip.setText(wallet.getWithdrawDesc());
    }

    @OnClick({R.id.iv_image, R.id.bt_all, R.id.confirm, R.id.btn_right, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_all: {
                // Ignored until the wallet has loaded.
                if (wallet == null) break;
                BigDecimal enableWithdrawBD = new BigDecimal(String.valueOf(enableWithdraw));
                BigDecimal coinToCashRateBD = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
                // Fills in the same one-decimal cash figure shown in the total, and the cursor is
                // moved to the end of it.
                mEtMoney.setText(String.format(Locale.CHINESE, "%.1f", enableWithdrawBD.divide(coinToCashRateBD, 1, BigDecimal.ROUND_HALF_UP)));
                mEtMoney.setSelection(mEtMoney.length());
            }
            break;
            case R.id.confirm: {
                Analytics.trackEvent("点击确定提取", 6531);
                String enterWithdrawMoney = mEtMoney.getText().toString();
                // validateAmount rejects empty, unparsable and over-balance amounts before any
                // conversion here.
                if (validateAmount(enterWithdrawMoney)) {
                    //提取金额（虚拟币）
                    float withdraw_cashVC = Float.parseFloat(enterWithdrawMoney) * wallet.getCoinToCashRate();
                    //最小提现金额（虚拟币）
                    int minWithdrawCoin = wallet != null ? wallet.getCoinWithdrawLimit() : 100;
                    // Example: minimum 100 coins at rate 100 means 0.5 cash converts to 50 coins
                    // and is refused, and the toast quotes the minimum in cash.
                    if (withdraw_cashVC < minWithdrawCoin) {
                        ToastUtils2.show(App.getAppContext(), String.format(Locale.CHINA, getString(R.string.once_withdraw_count_tip), minWithdrawCoin / wallet.getCoinToCashRate()));
                        break;
                    }
                    showLoading(null);
                    Disposable disposable = ApiClient.getInstance().payAmount(withdraw_cashVC)
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject result) throws Exception {
                                    // The typed text is passed on so the coin deduction is
                                    // recomputed from it with BigDecimal.
                                    WithdrawCashActivity.this.applyWithdraw(enterWithdrawMoney, result);
                                }
                            }, new ApiCallback("/x3/kjfo/jfvelvcl-blguqopb") {
                                @Override
                                public void onError(ForestException error) {
                                    hideLoading();
                                    // Falls back to a generic message when the server error has no
                                    // text.
                                    String errorMsg = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.withdraw_error) : error.getMessage();
                                    ToastUtils2.show(App.getAppContext(), errorMsg);
                                }
                            });
                    disposables.add(disposable);
                }
            }
            break;
            case R.id.btn_right:
                showUnbindDialog();
                break;
            case R.id.tv_change:
                if (wallet == null) break;
                Intent intent = new Intent(this, BindWithdrawActivity.class);
                // Empty fields are sent as "" so the bind screen always receives a string extra.
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                // The same request code is checked in onActivityResult to reload the wallet.
                startActivityForResult(intent, 10028);
                break;
            default:
                break;
        }
    }

    /**
     * Compares in coins: the cash amount times the rate must not exceed enableWithdraw.
     */
    public final boolean validateAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.please_enter_withdraw_count));
            return false;
        }
        try {
            // A parse failure such as "." lands in the catch, as does any exception while the
            // wallet is still null; both show the data-error toast and return false.
            if (Float.parseFloat(amount) * wallet.getCoinToCashRate() > enableWithdraw) {
                ToastUtils2.show(App.getAppContext(), getString(R.string.withdraw_count_over_limit));
                // Clearing the field also brings the "all" button back through updateFeeHint.
                mEtMoney.setText("");
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.data_exception_tip));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors the server-side deduction in the locally stored user so balances elsewhere read the
     * new value without a refetch.
     */
    private void applyWithdraw(String withdraw_money, ResultObject object) throws Exception {
        hideLoading();
        //扣除虚拟币
        long uid = KvStore.getLong("uid", 0L);
        UserInfo userInfo = UserManager.getInstance().fetchUser(uid);
        // Example: "12.3" at rate 100 is 1230 coins; scale 0 with HALF_UP gives a whole number, so
        // parseInt succeeds.
        int useVC = Integer.parseInt(new BigDecimal(withdraw_money).multiply(new BigDecimal(String.valueOf(wallet.getCoinToCashRate()))).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        int oldVC = userInfo.getVirtualCurrency();
        int newVC = oldVC - useVC;
        userInfo.setVirtualCurrency(newVC);
        UserManager.getInstance().saveUser(userInfo);
        // The updated user is written to both the user manager and the cache store so the two stay
        // in agreement.
        UserCache.getInstance().getStore().putUser(userInfo);
        showSubmitDialog();
    }

    public final void showSubmitDialog() {
        // Built once and reused; the dismiss listener is attached only at creation.
        if (submitDialog == null) {
            submitDialog = new MainDialog(this);
            submitDialog.setTitleText(getString(R.string.apply_committed));
            submitDialog.setContentText(getString(R.string.withdraw_apply_submitted));
            submitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WithdrawCashActivity.this.onSubmitDismiss(dialog);
                }
            });
        }
        // Prevents a second show call while the dialog is already visible.
        if (submitDialog.isShowing()) return;
        submitDialog.show();
    }

    private void onSubmitDismiss(DialogInterface dialog) {
        // Any dismissal counts as completion: the caller gets RESULT_OK and this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public final void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new UnbindPayWayDialog(this);
        }
        // The callback is replaced on every show, so only the latest confirm triggers
        // unbindAccount.
        unbindDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm(int position) {
                WithdrawCashActivity.this.unbindAccount();
            }
        });
        unbindDialog.show();
    }

    public final void unbindAccount() {
        // Success is handled by UnbindResultConsumer, which closes the screen; errors only toast
        // and stay here.
        Disposable disposable = ApiClient.getInstance().postAccountRequest().subscribe(new UnbindResultConsumer(this), new ApiCallback("/x3/kjfo/kvclvq-kjfo-phhtkvg") {
            @Override
            public void onError(ForestException error) {
                hideLoading();
                ToastUtils2.show(App.getAppContext(), error.getMessage());
            }
        });
        disposables.add(disposable);
    }

    public final void showAccount(String real_name) {
        // Leaves the previous account text in place when the name is empty.
        if (!TextUtils.isEmpty(real_name)) {
            String fullName = String.format(Locale.CHINESE, getString(R.string.withdraw_account_tip), real_name);
            mTvAlipay.setText(fullName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind screen reloads; a cancel keeps the current
        // wallet.
        if (requestCode == 10028 && resultCode == RESULT_OK) {
            loadWallet();
        }
    }

    //防止引起内存泄露
    public static class UnbindResultConsumer implements Consumer<ResultObject> {

        /**
         * Holds the activity weakly so a pending unbind request does not keep a finished screen in
         * memory.
         */
        public WeakReference<WithdrawCashActivity> activityRef;

        public UnbindResultConsumer(WithdrawCashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // If the activity has already been collected, the result is dropped with no toast.
            if (activityRef == null || activityRef.get() == null) return;
            WithdrawCashActivity activity = activityRef.get();
            activity.hideLoading();
            activity.setResult(RESULT_OK);
            activity.finish();
            ToastUtils2.showSuccess(App.getAppContext(), "解绑成功");
        }
    }

    public final void updateFeeHint(Editable s) {
        // An empty field shows the "all" button and clears the hint; any text hides the button, so
        // the two never show at once.
        if (s == null || s.length() == 0) {
            if (mBtAll.getVisibility() == View.INVISIBLE) {
                mBtAll.setVisibility(View.VISIBLE);
            }
            mTvFee.setText("");
            return;
        } else {
            if (mBtAll.getVisibility() == View.VISIBLE) {
                mBtAll.setVisibility(View.INVISIBLE);
            }
        }
        try {
            float input = Float.parseFloat(s.toString());
            // The hint shows the coins the typed cash amount takes: cash times the coin-to-cash
            // rate, as the withdrawal itself counts them.
            float money = input * wallet.getCoinToCashRate();
            mTvFee.setText(String.format(Locale.CHINESE, getString(R.string.withdraw_money_tip), money));
        } catch (Exception e) {
            // Parse failures, or a wallet that has not loaded yet, end here with an input-error
            // toast while the previous hint stays in place.
            ToastUtils2.show(App.getAppContext(), getString(R.string.enter_error));
        }
    }

}
