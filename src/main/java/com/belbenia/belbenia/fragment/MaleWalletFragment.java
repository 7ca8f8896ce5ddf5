/*
 * Shows a wallet screen: balances, a grid of coin packages, optional VIP and share entries, and
 * the enabled pay channels. It starts a purchase for the chosen package. On the first onCreateView
 * it builds the grid and reads the stored user, then sends two requests whose results arrive
 * later. The pay-way switches reveal pay rows and set the channel codes, and the wallet response
 * fills the views. startPay reads the shared selected package, the wallet and the channel codes.
 * After a successful payment or a return from the member screen, the wallet is reloaded without
 * resetting the selection. Every subscription goes into the inherited disposables.
 */
package com.belbenia.belbenia.fragment;

import app.pay.PayManager;

import app.api.ApiClient;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.IncomeActivity;
import com.belbenia.belbenia.activity.MaleWalletActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.adapter.WalletCoinAdapter;
import com.belbenia.belbenia.bean.PayWaySwitchBean;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.widget.GridDecoration;

import java.util.List;

import app.analytics.PayTracker;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.user.UserManager;
import app.util2.DimenUtil;
import app.util2.ToastUtils2;
import app.util2.KvStore;

public class MaleWalletFragment extends BaseFragment {
    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_activity)
    public TextView mTvActivity;
    @BindView(R.id.fl_vip)
    public FrameLayout mFlVip;
    @BindView(R.id.iv_triangle)
    public ImageView mIvTriangle;
    @BindView(R.id.fl_share)
    public FrameLayout mFlShare;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_vipContent)
    public TextView mTvVipContent;
    @BindView(R.id.tv_shareContent)
    public TextView mTvShareContent;

    /**
     * Inflated once; later onCreateView calls return it unchanged.
     */
    public View rootView;
    public WalletCoinAdapter coinAdapter;
    public UserInfo userInfo;
    public Wallet wallet;
    /**
     * The package the next payment buys. It is set to the first package on the initial load and
     * changed by grid taps. While it is null, startPay returns after tracking the click.
     */
    public Wallet.CoinPriceConfigBean selectedCoin;

    // pay channel codes handed to PayManager.pay
    public int wechatPayType = 1;
    /**
     * Stays 0 until the switches arrive. Each channel field then takes the code of the last
     * enabled matching switch, in list order.
     */
    public int aliPayType;
    /**
     * Set only when the share entrance is switched on; otherwise it keeps its earlier value, which
     * may be null.
     */
    public String shareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_wallet, null);
            ButterKnife.bind(this, rootView);
            // setupRecharge must run first, because it creates coinAdapter and userInfo, and the
            // calls after it read both.
            setupRecharge();
            loadPayWays();
            loadWallet(true);
            setupCoinClickListener();
        }
        return rootView;
    }

    public final void setupCoinClickListener() {
        coinAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));
    }

    private void onCoinItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        WalletCoinAdapter adapter = coinAdapter;
        // Tapping the cell that is already selected does nothing. Otherwise the package and index
        // are recorded, and a full redraw moves the highlight to the new cell.
        if (position == adapter.selectedIndex) return;
        selectedCoin = adapter.getData().get(position);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

    public final void setupRecharge() {
        // Three columns, with item spacing of 8 dp and 16 dp converted to pixels by DimenUtil.
        mRvRecharge.setLayoutManager(new GridLayoutManager(mActivity, 3));
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);
        mRvRecharge.addItemDecoration(new GridDecoration(3
                , DimenUtil.dp2px(8)
                , DimenUtil.dp2px(16)));
        // The user is looked up by the uid stored in KvStore, with 0 as the default when none is
        // stored.
        userInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        PayTracker.onWalletShown(userInfo.getUid());
        // INVISIBLE keeps the service label's space in the layout, while the triangle below is
        // GONE and frees its space.
        if (userInfo.getIsVerifyCode() == 0) {
            mTvService.setVisibility(View.INVISIBLE);
        }
        if (userInfo.getGender() == 1) {
            mIvTriangle.setVisibility(View.GONE);
        }
    }

    /**
     * On success it tracks the order amount, refreshes user info, reloads the wallet and shows a
     * toast with the selected package's coin count. A cancel shows a fixed message. Any other code
     * shows the server's message, or a fixed error text when that message is empty.
     */
    private void onPayResult(RequestOrder order, int payType, int resultCode, String message) {
        if (resultCode == PayManager.resultSuccess) {
            PayTracker.onRechargeSuccess(order.getAmount()
                    , userInfo.getUid());
            ApiClient.getInstance().refreshUserInfo();
            // false keeps the current selection instead of jumping back to the first package.
            loadWallet(false);
            ToastUtils2.showSuccess(mActivity
                    , String.format(App.getInstance().getString(R.string.recharge_count_success_tip), selectedCoin.getNum()));
        } else if (resultCode == PayManager.resultCancelled) {
            ToastUtils2.showError(mActivity, App.getInstance().getString(R.string.pay_cancel));
        } else {
            ToastUtils2.showError(mActivity
                    , TextUtils.isEmpty(message)
                            ? App.getInstance().getString(R.string.pay_error)
                            : message);
        }
    }

    /**
     * The wallet is pushed to the host only when it is a MaleWalletActivity. chooseFirst resets
     * the selection only when the package list is non-empty. Gender 0 shows the recharge and
     * income balances as they are. Any other gender switches to a cash layout when available cash
     * is above zero, and otherwise shows coin totals.
     */
    public final void refreshWalletViews(boolean chooseFirst) {
        if (mActivity instanceof MaleWalletActivity) {
            ((MaleWalletActivity) mActivity).updateWallet(wallet);
        }
        List<Wallet.CoinPriceConfigBean> coinList = wallet.getCoinPriceConfig();
        if (coinList != null && !coinList.isEmpty() && chooseFirst) {
            selectedCoin = coinList.get(0);
        }
        coinAdapter.setNewData(coinList);
        int gender = userInfo.getGender();
        // haveExtend drops to false when the share entrance is missing or switched off. haveVip
        // drops only when a VIP entrance is present with a switch other than 1, so a missing VIP
        // entrance still counts as shown for the header.
        boolean haveExtend = true;
        if (gender == 0) {
            mTvMoney.setText(String.valueOf(wallet.getRechargeBalance()));
            mTvCoin.setText(String.valueOf(wallet.getIncomeBalance()));
        } else {
            if (wallet.getAvailableCash() > 0) {
                // With available cash of 12.5 the text reads ¥12.5, and the span from index 0 to 1
                // shrinks only the ¥ sign to 60% size.
                SpannableString spannableString = new SpannableString("¥" + wallet.getAvailableCash());
                spannableString.setSpan(new RelativeSizeSpan(0.6f)
                        , 0
                        , 1
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvCoin.setText(spannableString);
                mTvCoinContent.setText(R.string.wallet_money);
                mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
                mTvAvailableCoinContent.setText(String.format(App.getInstance().getString(R.string.coin_can_withdraw_tip), wallet.getAvailableCoin()));
            } else {
                mTvCoin.setText(String.valueOf(wallet.getTotalCoin()));
                mTvCoinContent.setText(R.string.wallet_currency);
                mTvMoney.setText(String.valueOf(wallet.getAvailableCoin()));
                mTvAvailableCoinContent.setText(R.string.wallet_available);
            }
        }
        Wallet.ExtendEntranceBean extendEntrance = wallet.getExtendEntrance();
        // When there is no extend entrance, the VIP, share and header visibility all stay as they
        // were before this call.
        if (extendEntrance != null) {
            boolean haveVip = true;
            Wallet.ExtendEntranceBean.VipEntranceBean vipEntrance = extendEntrance.getVipEntrance();
            if (vipEntrance != null) {
                if (vipEntrance.getSwitchX() != 1) {
                    haveVip = false;
                    mFlVip.setVisibility(View.GONE);
                } else {
                    mFlVip.setVisibility(View.VISIBLE);
                    mTvVipContent.setText(vipEntrance.getContent());
                }
            }
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntrance = extendEntrance.getShareEntrance();
            if (shareEntrance != null) {
                if (shareEntrance.getSwitchX() == 1) {
                    //需要保存跳转路由
                    shareUrl = shareEntrance.getSkipUrl();
                    mFlShare.setVisibility(View.VISIBLE);
                    mTvShareContent.setText(shareEntrance.getContent());
                } else {
                    haveExtend = false;
                    mFlShare.setVisibility(View.GONE);
                }
            } else {
                haveExtend = false;
            }
            // The header is hidden only when both entries are off. For example, a VIP switch of 1
            // with no share entrance gives haveVip true and haveExtend false, so the header stays
            // visible.
            if (!haveVip && !haveExtend) {
                mTvActivity.setVisibility(View.GONE);
            } else {
                mTvActivity.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void startPay(int payType) {
        // The click is tracked before the null check, so it is counted even when no package is
        // selected.
        PayTracker.onPayClicked(userInfo.getUid());
        if (selectedCoin == null) return;
        RequestOrder order = new RequestOrder();
        // The order takes the wallet's order type, the package key as a string and the package
        // price. The same order object reaches onPayResult, so success tracking reports this
        // amount.
        order.setType(wallet.getOrderType());
        order.setKey(String.valueOf(selectedCoin.getKey()));
        order.setAmount(selectedCoin.getPrice());
        PayManager.pay(mActivity
                , disposables
                , payType
                , order
                , (resultPayType, resultCode, message) -> onPayResult(order, resultPayType, resultCode, message));
    }

    public final void loadPayWays() {
        // A failure goes to onRequestFailed, which leaves the pay rows as the layout set them.
        Disposable payWaySwitchDisposable = ApiClient.getInstance().getPayWaySwitch()
                .subscribe(payWaySwitchBean -> onPayWaySwitchLoaded(payWaySwitchBean)
                        , new ApiCallback("/x3/zpnafvg/zpn-bpn-jblghu") {
                            @Override
                            public void onFailure(ForestException e) {
                                MaleWalletFragment.this.onRequestFailed();
                            }
                        });
        disposables.add(payWaySwitchDisposable);
    }

    /** The pay rows keep their layout state. */
    private void onRequestFailed() {
    }

    private void onPayWaySwitchLoaded(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitch = payWaySwitchBean.getPayTypeSwitch();
        // A null list changes nothing. Only entries whose switch is 1 count, and unknown pay types
        // are ignored. Rows are only ever made visible, never hidden. For example, "ap" followed
        // by "yplAli", both on, ends with aliPayType 4.
        if (payTypeSwitch == null) return;
        for (PayWaySwitchBean.PayTypeSwitchBean bean : payTypeSwitch) {
            if (bean.getSwitchX() != 1) {
                continue;
            }
            String payType = bean.getPayType();
            if ("wp".equals(payType)) {
                mLlWeChatPay.setVisibility(View.VISIBLE);
                wechatPayType = 1;
            } else if ("yplWx".equals(payType)) {
                mLlWeChatPay.setVisibility(View.VISIBLE);
                wechatPayType = 5;
            } else if ("ap".equals(payType)) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 0;
            } else if ("yplAli".equals(payType)) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 4;
            } else if ("ymd".equals(payType)) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 3;
            }
        }
    }

    public void loadWallet(boolean chooseFirst) {
        // Gender 0 requests getWalletD and any other value requests getWalletB. Failures are
        // ignored, so the views keep their last values.
        Observable<Wallet> walletRequest = userInfo.getGender() == 0
                ? ApiClient.getInstance().getWalletD()
                : ApiClient.getInstance().getWalletB();
        Disposable walletDisposable = walletRequest
                .subscribe(wallet -> onWalletLoaded(chooseFirst, wallet)
                        , new ApiCallback("/x3/kjfo/bpeefg-apv") {
                            @Override
                            public void onFailure(ForestException e) {

                            }
                        });
        disposables.add(walletDisposable);
    }

    private void onWalletLoaded(boolean chooseFirst, Wallet wallet) throws Exception {
        // The wallet is stored before the views are refreshed, because refreshWalletViews and
        // later startPay calls read this field.
        this.wallet = wallet;
        refreshWalletViews(chooseFirst);
    }

    @OnClick({R.id.ll_weChatPay, R.id.ll_aliPay, R.id.ll_checkIncome, R.id.tv_share, R.id.tv_vip, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //服务运营
            case R.id.tv_service:
                // Uses the stored service session id, or the built-in default when none is stored.
                String id = KvStore.getStringOr("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
                Intent missIntent = new Intent(mActivity, ChatMessageActivity.class);
                missIntent.putExtra("sessionId", id);
                missIntent.putExtra("uid", -4L);
                missIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(missIntent);
                break;
            //前往收入
            case R.id.ll_checkIncome:
                IncomeActivity.start(mActivity);
                break;
            //前往 VIP 分享
            case R.id.tv_vip:
                // Request code 22 is matched in onActivityResult, which reloads the wallet.
                startActivityForResult(new Intent(mActivity, MemberCenterActivity.class), 22);
                break;
            case R.id.tv_share:
                // Opens the URL saved by refreshWalletViews when the share entrance was on.
                WebActivity.openPage(mActivity, shareUrl);
                break;
            //充值
            case R.id.ll_weChatPay:
                // Each pay row passes the channel code that loadPayWays last set for it.
                startPay(wechatPayType);
                break;
            case R.id.ll_aliPay:
                startPay(aliPayType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 22 with RESULT_OK reloads, and it keeps the current package selection.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            loadWallet(false);
        }
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Takes no arguments, so the fragment holds no state until its view is created.
     */
    public static MaleWalletFragment newInstance() {
        MaleWalletFragment fragment = new MaleWalletFragment();
        return fragment;
    }
}
