/*
 * Shows a male user's wallet screen. onCreate places MaleWalletFragment in the fragment_wallet
 * container. updateWallet stores a Wallet and switches the right header button between a text
 * label and a menu icon. Tapping that button opens either the wallet menu or account details. The
 * menu's return entry opens a confirmation dialog, and confirming sends a request whose success
 * hides the loading indicator and asks the fragment to reload the wallet. The menu and dialog are
 * each built once on first use and then reused.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.fragment.MaleWalletFragment;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

import app.lifecycle.ActivityUtils;

/**
 * 男性用户钱包
 */
public class MaleWalletActivity extends BaseActivity {

    public static int sWalletType = -1;

    /**
     * Picks the class from CityFragment.genderMode: 1 opens this male wallet and any other value
     * opens FemaleWalletActivity. eventCode is passed as an int extra under the key "eventCode".
     */
    public static void start(Context context, int eventCode) {
        Intent intent = new Intent(context, CityFragment.genderMode == 1
                ? MaleWalletActivity.class : FemaleWalletActivity.class);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }

    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public MaleWalletFragment walletFragment;
    public WalletMenuPopup walletMenuPopup;

    public Wallet wallet;
    public MainDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_wallet);

        // Binding must come after setContentView so that the header views exist before mTvTitle
        // and mTvRight are set below.
        ButterKnife.bind(this);

        // 钱包
        walletFragment = MaleWalletFragment.newInstance();
        // replace swaps out any fragment already in the container. commit schedules the
        // transaction rather than running it at once, so the fragment may not be attached yet when
        // onCreate returns.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_wallet, walletFragment);
        transaction.commit();

        // These are the defaults before any wallet is known; updateWallet later switches the right
        // button between this label and an icon.
        mTvTitle.setText(R.string.user_center_wallet);
        mTvRight.setText(R.string.wallet_detail);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onCreate", false);
    }


    @OnClick({R.id.img_return, R.id.btn_right})
    public void onViewClicked(View view) {
        // Views are told apart by id: iv_image goes back, and btn_right depends on whether a
        // wallet with cash has been stored.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // With no wallet yet, or availableCash of 0 or less, the button acts as a plain
                // details link. For example, cash 0 opens AccountDetailsActivity directly, while
                // cash 5 shows the menu.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showWalletMenu(view);
                } else {
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
                break;
        }
    }

    public final void showWalletMenu(View view) {
        // The popup is created and given its listener only on the first call; later calls reuse
        // it.
        if (walletMenuPopup == null) {
            walletMenuPopup = new WalletMenuPopup(MaleWalletActivity.this);
            walletMenuPopup.setMenuListener(new WalletMenuPopup.MenuListener() {
                @Override
                public void onReturnClicked() {
                    showBalanceReturnDialog();
                }

                @Override
                public void onDetailsClicked() {
                    // 收支明细
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
            });
        }
        // The popup is shown only while ActivityUtils does not report this activity as invalid.
        if(!ActivityUtils.isActivityInvalid(this)){
            walletMenuPopup.showAsDropDown(view);
        }

    }

    public final void showBalanceReturnDialog() {
        // The dialog and its callback are built once, but the message below is rebuilt on every
        // call so it shows the current cash amount.
        if (dialog == null) {
            dialog = new MainDialog(this);
            dialog.setTitle(getString(R.string.balance_return));
            dialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int val) {
                    // The int passed to onConfirm is ignored; any confirmation submits the return.
                    submitBalanceReturn();
                }

                @Override
                public void cancel() {
                }
            });
        }
        // wallet is read without a null check. On the shown path this is reached only from the
        // menu, which btn_right opens only when wallet is non-null with cash above 0.
        dialog.setMessage(String.format(getString(R.string.balance_return_count_tip), wallet.getAvailableCash()));
        dialog.show();
    }

    public final void submitBalanceReturn() {
        // The loading indicator is dismissed by whichever branch finishes: WalletRefreshConsumer
        // on success, or onError below.
        showLoading("");
        Disposable disposable = ApiClient.getInstance().getFavoriteList()
                .subscribe(new WalletRefreshConsumer(this),
                        new ApiCallback("/x3/kjfo/cpepvhf-jblghu-htlv") {
                            @Override
                            public void onError(ForestException forestException) {
                                dismissLoading();
                                // Falls back to the return_error string when the exception's
                                // message is null or empty.
                                ToastUtils2.show(MaleWalletActivity.this, TextUtils.isEmpty(forestException.getMessage())
                                        ? getString(R.string.return_error) : forestException.getMessage());
                            }
                        });
        // Added to the inherited mDisposables so that this subscription is tracked together with
        // the activity's other subscriptions.
        mDisposables.add(disposable);
    }

    public void updateWallet(Wallet wallet) {
        this.wallet = wallet;
        // For example, availableCash 5 shows only the btn_more icon with empty text, while 0
        // restores the wallet_detail label and clears the drawables. The same threshold decides
        // what onViewClicked does.
        if (wallet.getAvailableCash() > 0) {
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        } else {
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call, with onTrace(..., true) before it and
        // onTrace(..., false) after it.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MaleWalletActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending request does not
     * keep a closed activity reachable. If the activity has been collected when the result
     * arrives, the result is dropped.
     */
    public static class WalletRefreshConsumer implements Consumer<FavoriteBean> {

        public WeakReference<MaleWalletActivity> activityRef;

        public WalletRefreshConsumer(MaleWalletActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoading();
                // After a successful submit, asks the fragment to reload the wallet, passing
                // false.
                activityRef.get().walletFragment.loadWallet(false);
            }
        }
    }
}
