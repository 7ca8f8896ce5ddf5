/*
 * Runs the screen where the user picks a coin reward for a play post, checks it against their
 * wallet and hands the chosen amount back to the calling screen. onCreate binds the views, reads
 * the intent extras and loads the wallet in the background; WalletCallback then stores the wallet
 * and its available balance in the activity's fields. Choosing a reward sets mReward and opens the
 * pay dialog, and confirming compares mReward with mAvailableCoin. When coins fall short the
 * recharge dialog opens, and a successful recharge reloads the wallet and reopens the pay dialog
 * with the new balance. mReward, mAvailableCoin and mWallet are the state shared by all these
 * steps.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PublishPlayPayDialog;
import com.belbenia.belbenia.widget.RechargeListDialog;
import com.belbenia.belbenia.widget.StringPickerDialog;

import java.lang.ref.WeakReference;

import app.pay.PayManager;

import app.analytics.Analytics;

import app.cache.UserCache;

import com.belbenia.belbenia.widget.BarHelper;

import com.belbenia.belbenia.widget.HighlightBuilder;
import com.belbenia.belbenia.widget.Margin;

import app.user.UserManager;

import app.util2.DimenUtil;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.ToastUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.net.ApiCallback;

public class PublishPlayMoneyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;

    @BindView(R.id.tv_money)
    public TextView mTvMoney;

    @BindView(R.id.tv_content)
    public TextView mTvContent;

    public String         mAvatarUrl;
    public int            mUid;
    public int            mType;
    public StringPickerDialog<String> mRewardPicker;
    public String         mContent;
    public String         mTime;
    public String         mReward;
    public Wallet         mWallet;
    public String         mAvailableCoin = "0";
    public RechargeListDialog       mRechargeDialog;
    public PublishPlayPayDialog     mPayDialog;

    public String mCoinList;

    /**
     * Success handler for the wallet request. It holds the activity through a WeakReference, so a
     * response that arrives after the activity is gone does nothing.
     */
    public static class WalletCallback implements Consumer<Wallet> {

        public WeakReference<PublishPlayMoneyActivity> activityRef;
        public boolean                                 showPayAfterResult;

        public WalletCallback(PublishPlayMoneyActivity activity, boolean showPay) {
            activityRef = new WeakReference<>(activity);
            showPayAfterResult = showPay;
        }

        @Override
        public void accept(Wallet data) {
            if (activityRef != null && activityRef.get() != null) {
                PublishPlayMoneyActivity activity = activityRef.get();
                activity.hideLoading();
                activity.mWallet = data;
                // A null wallet stores "0" as the balance, so later comparisons are made against
                // zero.
                activity.mAvailableCoin = String.valueOf(activity.mWallet == null ? 0 :
                        activity.mWallet.getAvailable());
                // Only onRechargeResult passes true; initData passes false, so the first load
                // never opens the pay dialog.
                if (showPayAfterResult) {
                    activity.showPayDialog(activity.mReward, activity.mAvailableCoin);
                }
            }
        }
    }


    /**
     * Receives clicks from the generated binding for the back, send and select views.
     */
    @OnClick({R.id.iv_back, R.id.bt_send, R.id.ll_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                // mReward stays unset until the picker delivers a choice, so sending needs a
                // selection first.
                if (TextUtils.isEmpty(mReward)) {
                    ToastUtils2.show(this, getString(R.string.please_select_reward));
                    return;
                }
                showPayDialog(mReward, mAvailableCoin);
                break;
            case R.id.ll_select:
                Analytics.onEvent("点玩-设置奖励页-点击设置奖励", 3603);
                showRewardPicker();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views. Missing "uid" and
     * "type" default to 0, and the "time" extra fills the placeholder in the hint text.
     */
    public final void initData() {
        Intent intent = getIntent();
        mAvatarUrl = intent.getStringExtra("url");
        mUid = intent.getIntExtra("uid", 0);
        mType = intent.getIntExtra("type", 0);
        mContent = intent.getStringExtra("content");
        mTime = intent.getStringExtra("time");
        mCoinList = intent.getStringExtra("list");

        mTvTitle.setText(R.string.publish_play_title);
        mTvContent.setText(getString(R.string.publish_play_money_hint, mTime));

        Glide.with(this).load(mAvatarUrl)
                .apply(ImageOptions.avatarOptions())
                .into(mIvAvatar);
        // 加载钱包
        loadWallet(false);
    }


    /**
     * Shows a loading indicator and subscribes to the wallet request. On error it hides the
     * loading indicator and shows the server message as a toast, or a generic failure text when
     * that message is empty. The subscription is added to compositeDisposable.
     */
    public final void loadWallet(boolean showPayAfterResult) {
        showLoading("");
        Disposable disposable = ApiClient.getInstance().getWalletC()
                .subscribe(new WalletCallback(this, showPayAfterResult),
                        new ApiCallback("/x3/kjfo/htlv-cpepvhf") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        ToastUtils2.show(
                                App.getContext(),
                                TextUtils.isEmpty(e.getMessage()) ?
                                        getString(R.string.get_data_fail) : e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    // 提示高亮动画
    public final void showHighlightGuide() {
        // The guide shows only while the stored flag is false. The flag is set before the guide is
        // built, so it appears at most once.
        boolean isShowed = KvStore.getBooleanOr("isPublishPlayMoney", false);
        if (isShowed) {
            return;
        }
        KvStore.putBoolean("isPublishPlayMoney", true);
        View layout = LayoutInflater.from(this).inflate(R.layout.high_light_play_money_selecter,
                null);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.publish_play_money_hint, mTime));

        // Dims the screen, highlights v_high_light and shifts the guide layout with a negative 6dp
        // margin. Tapping the overlay opens the reward picker.
        BarHelper.with(this)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.black_50))
                .addHighlight(new HighlightBuilder.Builder()
                        .setHighlightViewId(R.id.v_high_light)
                        .setGuideView(layout)
                        .setMargin(new Margin(0, 0, -DimenUtil.dp2px(6.0F), 0))
                        .setPosition(3)
                        .build())
                .setOnClickListener(view -> showRewardPicker())
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onCreate", true);
        // The layout must be set and bound before initData touches the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_play_money);
        ButterKnife.bind(this);
        initData();
        showHighlightGuide();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PublishPlayMoneyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Ignores any result other than success. On success it reloads the wallet with the pay dialog
     * set to reopen. It also adds the recharged amount to the cached user's currency, so a stored
     * 100 plus a recharge of 50 saves 150, and it writes the user to both UserManager and
     * UserCache.
     */
    private void onRechargeResult(int type, int money) {
        if (type != PayManager.resultSuccess) {
            return;
        }
        Analytics.onEvent("点玩-支付页面-点击去充值-充值成功", 3612);
        loadWallet(true);

        // 本地保存充值之后的账户余额
        UserInfo userInfo = UserManager.getInstance().getUser(
                KvStore.getLong("uid", 0L));
        userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() + money);
        UserManager.getInstance().saveUser(userInfo);
        UserCache.getInstance().getUserStore().save(userInfo);
    }

    /**
     * A single listener shared by every showing of the pay dialog.
     */
    private PublishPlayPayDialog.PayListener mPayListener =
            new PublishPlayPayDialog.PayListener() {
        @Override
        public void onRechargeClick() {
            Analytics.onEvent("点玩-支付页面-点击去充值", 3611);
            showRechargeDialog();
        }

        @Override
        public void onConfirmClick() {
            checkCoinAndPay();
        }

        @Override
        public void onChangeRewardClick() {
            showRewardPicker();
        }
    };


    /**
     * The dialog is created once and reused. Its data and listener are reapplied on every call, so
     * it always shows the current reward and balance.
     */
    public final void showPayDialog(String awardInfo, String hasCoin) {
        if (mPayDialog == null) {
            mPayDialog = new PublishPlayPayDialog(this);
        }
        mPayDialog.setData(awardInfo, hasCoin);
        mPayDialog.setPayListener(mPayListener);
        mPayDialog.show();
    }


    /**
     * Both strings are compared as integers. A reward of "50" against an available "30" shows a
     * toast, logs an event and opens the recharge dialog, while a reward of "30" against "30"
     * passes. On success the reward is returned under "coin" with RESULT_OK and the screen
     * finishes.
     */
    public final void checkCoinAndPay() {
        if (Integer.parseInt(mReward) > Integer.parseInt(mAvailableCoin)) {
            ToastUtils2.show(this, getString(R.string.coin_not_enough_tip));
            Analytics.onEvent("点玩-支付页面-点击确认-返回Y币不足提醒", 3614);
            showRechargeDialog();
            return;
        }
        showLoading("");
        hideLoading();
        setResult(RESULT_OK, new Intent().putExtra("coin", mReward));
        finish();
    }


    /**
     * The picker is built once; later calls only show it again if it is hidden. Its options come
     * from the "list" extra parsed as a JSON string array, or from the playCoin resource array
     * when that extra is empty.
     */
    public final void showRewardPicker() {
        if (mRewardPicker != null) {
            if (!mRewardPicker.isShowing()) {
                mRewardPicker.show();
            }
            return;
        }

        if (TextUtils.isEmpty(mCoinList)) {
            mRewardPicker = new StringPickerDialog<>(this,
                    getResources().getStringArray(R.array.playCoin));
        } else {
            mRewardPicker = new StringPickerDialog<>(this,
                    JSON.parseArray(mCoinList, String.class));
        }

        mRewardPicker.setTitle(R.string.publish_play_money_view_select);
        // A selection replaces the hint with the chosen value at 28sp and then opens the pay
        // dialog straight away.
        mRewardPicker.setOnItemSelectedListener((index, reward) -> {
            mReward = reward;
            mTvMoney.setHint("");
            mTvMoney.setText(reward);
            mTvMoney.setTextSize(28.0F);

            showPayDialog(mReward, mAvailableCoin);
            Analytics.onEvent("点玩-设置奖励弹窗-点击确认", 3604);
        });
        mRewardPicker.show();
    }

    /**
     * Does nothing until the wallet has loaded, because the dialog is built from the wallet's
     * order type and the wallet itself. The dialog keeps the wallet it was built with, but its
     * balance is refreshed before each showing.
     */
    public final void showRechargeDialog() {
        if (mWallet == null) {
            return;
        }

        if (mRechargeDialog == null) {
            mRechargeDialog = new RechargeListDialog(this, compositeDisposable,
                    mWallet.getOrderType(), mWallet, (type, money) -> onRechargeResult(type, money));
        }

        if (mRechargeDialog.isShowing()) {
            return;
        }
        mRechargeDialog.setBalance(mAvailableCoin);
        mRechargeDialog.show();
    }

}
