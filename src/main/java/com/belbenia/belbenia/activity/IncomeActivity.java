/*
 * Shows the signed-in user's income wallet: two withdraw amounts, an income list and the bound
 * withdraw account, with entry points to bind an account, cash out and open a service chat.
 * onCreate binds the views, starts the balance request and then builds the list adapter. When the
 * request succeeds, applyWallet stores the Wallet and updateViews fills the screen. The wallet
 * field is the shared state: it stays null until the first successful load, and the account and
 * cash clicks do nothing while it is null. Returning with RESULT_OK from the bind or withdraw
 * screen reloads the wallet.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.FemaleWalletContentAdapter;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;

import java.util.Locale;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.KvStore;
import app.util2.ToastUtils2;

public class IncomeActivity extends BaseActivity {
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_availableCoin)
    public TextView mTvAvailableCoin;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    public FemaleWalletContentAdapter walletAdapter;
    @BindView(R.id.txt_title)
    public TextView mTvTitle;
    /**
     * Last balance response. It stays null until the first request succeeds and keeps its old
     * value when a request fails, which is what the null checks in onViewClicked and
     * saveWithdrawAccount guard against.
     */
    public Wallet wallet;

    /**
     * Success path of loadWallet: hides the loading indicator, replaces wallet and redraws. It
     * declares throws Exception so it can be called from the RxJava consumer lambda, whose accept
     * method allows checked exceptions.
     */
    private void applyWallet(Wallet resp) throws Exception {
        hideLoading();
        this.wallet = resp;
        updateViews();
    }

    /**
     * Shows a loading indicator, then requests the balance; the success consumer and the error
     * callback each hide the indicator again.
     */
    public final void loadWallet() {
        showLoading(getString(R.string.data_loading));
        Disposable request = ApiClient.getInstance().getBalance().subscribe(it -> {
            applyWallet(it);
        }, new ApiCallback("/x3/kjfo/bpeefg") {
            @Override
            public void onError(ForestException apiCallbackError) {
                IncomeActivity.this.hideLoading();
            }
        });
        // The subscription goes into the inherited disposables collection rather than into a field
        // of this class.
        disposables.add(request);
    }

    /**
     * Must run before the first response reaches updateViews, which calls
     * walletAdapter.setNewData. onCreate starts the request before calling this method, so it
     * relies on the result arriving afterwards.
     */
    public final void initView() {
        mTvTitle.setText(getString(R.string.my_income));
        walletAdapter = new FemaleWalletContentAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(walletAdapter);
        // The service link is hidden with INVISIBLE, not GONE, so it keeps its space in the
        // layout. The user is looked up by the uid stored in KvStore, which defaults to 0.
        if(UserManager.getInstance().getUser(KvStore.getLong("uid",0L)).getIsVerifyCode()==0){
            mTvService.setVisibility(View. INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 comes from the cash button and 10028 from the account row. Both reload
        // the wallet after RESULT_OK so that the balances and binding pick up what the other
        // screen changed; any other code, or a cancel, leaves the screen as it is.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            loadWallet();
        }
        if (requestCode == 10028 && resultCode == Activity.RESULT_OK) {
            loadWallet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        loadWallet();
        initView();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_back, R.id.ll_aliAccount, R.id.btn_right, R.id.btn_cash,R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                // The chat target comes from the stored serviceId, with a fixed id as the fallback
                // when none is stored; the chat opens as a one-to-one P2P session with uid -4.
                String serviceId = KvStore.getStringOr("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
                Intent   intent    = new Intent(this, ChatMessageActivity.class);
                intent.putExtra("sessionId", serviceId);
                intent.putExtra("uid", -4L);
                intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(intent);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_aliAccount:
                // Both the account and cash actions are ignored until a wallet has loaded.
                if (wallet == null) {
                    break;
                }
                Intent intentApply = new Intent(this, BindWithdrawActivity.class);
                // TextUtils.isEmpty also treats null as empty, so each extra is either the stored
                // value or an empty string, never null.
                intentApply.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intentApply.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intentApply.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                // The result comes back through onActivityResult with code 10028.
                startActivityForResult(intentApply, 10028);
                break;
            case R.id.btn_cash:
                if (wallet == null) {
                    break;
                }
                // Cashing out needs the account, full name and ID card all non-empty; if any is
                // missing, a toast asks for the account and nothing opens.
                if (!TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
                    startActivityForResult(new Intent(this, WithdrawCashActivity.class), 99);
                } else {
                    ToastUtils2.show(App.getContext(), getString(R.string.please_enter_zhifubao_account));
                }
                break;
        }
    }

    /**
     * Updates the in-memory binding and shows it as account(name); for example, account "acct" and
     * name "Ann" give "acct(Ann)". The ID card is left untouched, and this method sends nothing to
     * the server.
     */
    public void saveWithdrawAccount(String account, String name) {
        if (wallet == null) {
            return;
        }
        wallet.getWithdrawBind().setAccount(account);
        wallet.getWithdrawBind().setFullName(name);
        String content = String.format(Locale.CHINESE, "%s(%s)", account, name);
        mTvAliAccount.setText(content);
    }

    /**
     * Requires wallet to be non-null and walletAdapter to exist; applyWallet is its only caller
     * here.
     */
    public final void updateViews() {
        mTvCoin.setText(String.valueOf(wallet.getEnableWithdraw()));
        mTvAvailableCoin.setText(String.valueOf(wallet.getUnableWithdraw()));
        walletAdapter.setNewData(wallet.getIncomeDesc());
        String account = wallet.getWithdrawBind().getAccount();
        // A binding counts as complete only when account, full name and ID card are all non-empty,
        // the same test the cash button uses; otherwise the placeholder text is shown.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) || TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        } else {
            saveWithdrawAccount(account, wallet.getWithdrawBind().getFullName());
        }
    }

    /**
     * Plain launch with no extras, because this screen loads all its data itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call in trace calls, marked true on entry
        // and false on exit, and adds no behavior of its own.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.IncomeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
