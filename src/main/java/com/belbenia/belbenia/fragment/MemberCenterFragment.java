/*
 * Runs the VIP purchase screen: it reads launch arguments, loads the stored user, fetches price
 * plans and renders them with a privilege grid and an optional limited-time countdown. Picking a
 * plan in the adapter feeds showPrice, which updates the pay buttons and the pay dialog; the
 * dialog's confirm calls startPay. startPay builds an order either for the user or, when helpUid
 * is non-zero, for another user id, and onPayResult updates the cached user, fires analytics keyed
 * by eventCode, rechargeCode and plan key, then shows a success dialog. Any scroll hides the
 * bottom bar, and BottomBarTouchListener restores it after the finger lifts.
 */
package com.belbenia.belbenia.fragment;

import app.pay.PayManager;

import app.api.ApiClient;
import app.api.ApiClient2;

import app.session.AppState;

import com.bumptech.glide.request.RequestOptions;

import app.user.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.UserAgreementActivity;
import com.belbenia.belbenia.adapter.MemberPriceAdapter;
import com.belbenia.belbenia.adapter.PowerAdapter;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.MemberPrice;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.GridDecoration;
import com.belbenia.belbenia.widget.HelpRechargeDialog;
import com.belbenia.belbenia.widget.HelpRechargeSuccessDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.MemberCenterPayDialog;
import com.belbenia.belbenia.widget.SpacesItemDecoration;
import com.belbenia.belbenia.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.analytics.Analytics;

import app.analytics.PayTracker;

import app.cache.UserCache;

import app.dialog.ReminderDialogCallback;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.ShareDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.util2.DimenUtil;
import app.util2.KvStore;
import app.util2.MarketChannel;
import app.util2.ToastUtils2;

/**
 * Most fields are public and written from the nested consumer, the pay callbacks and the listener,
 * so their values depend on which of those has run.
 */
public class MemberCenterFragment extends BaseFragment {

    @BindView(R.id.male_member_privilege) public LinearLayout mLlMaleMemberPrivilege;
    @BindView(R.id.female_member_privilege) public LinearLayout mLlFemaleMemberPrivilege;

    @BindView(R.id.tv_pay_now) public TextView mTtPayNow;
    @BindView(R.id.tv_pay_now_two) public TextView mTtPayNowTwo;

    @BindView(R.id.rv_price) public RecyclerView rvPrice;
    @BindView(R.id.tv_vip_content) public TextView tvVipContent;
    @BindView(R.id.scrollView) public NestedScrollView mScrollView;
    @BindView(R.id.fl_bottom) public RelativeLayout mFlBottom;
    @BindView(R.id.tv_vipContent) public TextView mTvVipContent;
    @BindView(R.id.tv_vipContentBottom) public TextView mTvVipContentBottom;
    @BindView(R.id.iv_glint) public ImageView mIvGlint;
    @BindView(R.id.iv_glint2) public ImageView mIvGlint2;
    @BindView(R.id.tv_helpConfig) public TextView mTvHelpConfig;
    @BindView(R.id.tv_activtiyContent) public TextView mTvActivtiyContent;
    @BindView(R.id.tv_hour) public TextView mTvHour;
    @BindView(R.id.tv_minutes) public TextView mTvMinutes;
    @BindView(R.id.tv_seconds) public TextView mTvSeconds;
    @BindView(R.id.rv_power) public RecyclerView rvPower;
    @BindView(R.id.ll_time) public LinearLayout mLlTime;
    @BindView(R.id.ll_times) public LinearLayout mLlTimes;
    @BindView(R.id.tv_male_burn) public TextView mTvMaleBurn;
    @BindView(R.id.tv_male_burn_hint) public TextView mTvMaleBurnHint;
    @BindView(R.id.tv_female_burn) public TextView mTvFemaleBurn;
    @BindView(R.id.tv_female_burn_hint) public TextView mTvFemaleBurnHint;

    public View rootView;
    public Unbinder unbinder;

    public int eventCode;
    public int buid;
    public int rechargeCode;

    /**
     * Stays null until the adapter reports a selection; the pay and gift paths return early while
     * it is null, and startPay and the trackers rely on that.
     */
    public MemberPrice.ListBean selectedPrice;
    /**
     * Set only when the price response enables helpConfig; otherwise it keeps its previous value,
     * initially 0.
     */
    public int helpOrderType;
    public int payType;
    /**
     * Reset to 0 on every pay tap and set by the gift dialog's confirm; startPay and onPayResult
     * both read it, so it decides whose order is built and which success path runs.
     */
    public long helpUid;//为0：为自己支付，否则为帮助他人开通会员
    public UserInfo userInfo;

    public ShareDialog shareDialog;
    public CountDownTimer countDownTimer;
    public GlobalBean.ShareConfigBean shareConfig;
    public MemberCenterPayDialog payDialog;
    public MemberPriceAdapter priceAdapter;

    public HelpRechargeDialog helpRechargeDialog;

    /**
     * Set only when the view is first created, so stay time is measured from then even across
     * later view rebinds.
     */
    public long startTime;
    public VerifyDialog verifyDialog;


    /**
     * buid is stored as a long under "buidCode", but initData narrows it to int.
     */
    public static MemberCenterFragment newInstance(int eventCode, int rechargeCode, long buid) {
        MemberCenterFragment instance = new MemberCenterFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("eventCode", eventCode);
        arguments.putInt("rechargeCode", rechargeCode);
        arguments.putLong("buidCode", buid);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated root is kept across view recreation: only the first call initializes data
        // and listeners, later calls just rebind ButterKnife, because onDestroyView unbinds.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_member_center, null);
            unbinder = ButterKnife.bind(this, rootView);
            startTime = System.currentTimeMillis();
            initData();
            initView();
            setListeners();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    public final void setListeners() {
        // Every scroll change starts the exit animation for the bottom bar and its text.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // The touch listener handles the opposite direction, bringing the bar back once scrolling
        // settles past its threshold.
        mScrollView.setOnTouchListener(new BottomBarTouchListener(this));
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        animateVisibility(mFlBottom, View.GONE, R.anim.anim_exit_from_bottom);
        animateVisibility(mTvVipContentBottom, View.GONE, R.anim.anim_exit_from_bottom);

    }

    public final void initData() {
        Bundle arguments = getArguments();
        // With no arguments the fields keep 0, so eventCode is 0 rather than the default 1 used
        // when the bundle lacks that key.
        if (arguments != null) {
            eventCode = arguments.getInt("eventCode", 1);
            rechargeCode = arguments.getInt("rechargeCode", 0);
            // Values outside the int range wrap when narrowed.
            buid = (int) arguments.getLong("buidCode", 0);
        }
        // Dismissed by MemberPriceConsumer on success or by the error callback in loadPrices.
        showLoading("");

        // Created before prices load because showPrice writes price and wallet state into this
        // dialog; its confirm callback is startPay.
        payDialog = new MemberCenterPayDialog(mActivity, this::startPay);

        Analytics.reportEventWithSource("进入会员中心", 6501, eventCode, buid);
        // The uid defaults to 0 when none is stored; the returned user is used below without a
        // null check.
        long uid = KvStore.getLong("uid", 0L);

        userInfo = UserManager.getInstance().getUser(uid);
        PayTracker.onEnterMemberCenter(userInfo.getUid());


        // The adapter's selection callback is showPrice, which is how selectedPrice gets set.
        priceAdapter = new MemberPriceAdapter(mActivity, price -> showPrice(price));
        rvPrice.setAdapter(priceAdapter);
        rvPrice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvPrice.addItemDecoration(new SpacesItemDecoration(DimenUtil.dp2px(8), 0));

        // Gender 0 shows the male privilege block; any other value shows the female one.
        if (userInfo.getGender() == 0) {
            mLlMaleMemberPrivilege.setVisibility(View.VISIBLE);
            mLlFemaleMemberPrivilege.setVisibility(View.GONE);
        } else {
            mLlFemaleMemberPrivilege.setVisibility(View.VISIBLE);
            mLlMaleMemberPrivilege.setVisibility(View.GONE);
        }

        // Three-column grid with 16dp spacing between columns.
        rvPower.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvPower.addItemDecoration(new GridDecoration(3, DimenUtil.dp2px(16), 0));
        rvPower.setAdapter(new PowerAdapter(mActivity, userInfo.getGender()));
        // Requested only after priceAdapter exists, since the success handler calls setData on it.
        loadPrices();

        // The same glint image goes into both image views with a 49-pixel corner radius.
        Glide.with(mActivity)
                .load(R.mipmap.member_center_glint)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(49)))
                .into(mIvGlint);
        Glide.with(mActivity)
                .load(R.mipmap.member_center_glint)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(49)))
                .into(mIvGlint2);
        initAgreement();
    }

    @Override
    public void initView() {
        // On supported market channels all four burn labels and hints are hidden; otherwise they
        // keep their layout visibility.
        if (MarketChannel.isSupported()) {
            mTvFemaleBurn.setVisibility(View.GONE);
            mTvMaleBurn.setVisibility(View.GONE);
            mTvFemaleBurnHint.setVisibility(View.GONE);
            mTvMaleBurnHint.setVisibility(View.GONE);
        }
    }

    public final void loadPrices() {
        // Success is handled by the static consumer through a weak reference; on error only the
        // loading indicator is dismissed, and the plan list stays empty.
        Disposable priceDisposable = ApiClient.getInstance().getMemberPrice().subscribe(new MemberPriceConsumer(this), new ApiCallback("/x3/kjfo/afacfo-hfvgfo") {
            @Override
            public void onError(ForestException e) {
                /*获取价格失败*/
                dismissLoading();
            }
        });
        // Kept in mDisposables, the same collection startPay hands to PayManager.
        mDisposables.add(priceDisposable);
    }

    private void showPrice(MemberPrice.ListBean price) {
        // Stored first because startPay, trackPayClick and the success dialog all read the chosen
        // plan later.
        selectedPrice = price;

        int receive = price.getCashPrice();
        SpannableString span = new SpannableString(App.getInstance().getString(R.string.money_unit) + receive + App.getInstance().getString(R.string.receive));
        // Only the first character is shrunk to 70%; with a one-character unit and price 68, only
        // the unit is drawn smaller and "68" keeps full size.
        span.setSpan(new RelativeSizeSpan(.7F), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTtPayNow.setText(span);
        mTtPayNowTwo.setText(span);
        payDialog.setPrice(receive);
        // A plain comparison: wallet 50 against price 68 marks the wallet as not enough, while
        // wallet 68 is enough.
        payDialog.setWalletEnough(userInfo.getWallet() >= receive);
        setBottomDesc(selectedPrice.getRechargeButtonBottomDesc());
    }

    public final void setBottomDesc(String str) {
        // A non-empty text fills both labels but makes only the top one visible, since the bottom
        // label's visibility is driven by the scroll animations; an empty text hides the top label
        // and clears the bottom one.
        if (!TextUtils.isEmpty(str)) {
            mTvVipContent.setText(str);
            mTvVipContent.setVisibility(View.VISIBLE);
            mTvVipContentBottom.setText(str);
        } else {
            mTvVipContentBottom.setText("");
            mTvVipContent.setVisibility(View.GONE);
        }
    }

    /**
     * Holding the fragment weakly lets it be collected while the request is pending; a response
     * that arrives after that is dropped.
     */
    public static class MemberPriceConsumer implements Consumer<MemberPrice> {
        public WeakReference<MemberCenterFragment> fragmentRef;

        public MemberPriceConsumer(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MemberPrice priceListBeans) {
            // Both the reference and its target are checked, because the target can be cleared at
            // any time.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            MemberCenterFragment fragment = fragmentRef.get();
            fragment.dismissLoading();
            fragment.payType = priceListBeans.getType();
            fragment.showVipBanner(priceListBeans);
            // The help button is shown only when helpConfig exists and switchX is 1; nothing here
            // hides it again.
            if (priceListBeans.helpConfig != null && priceListBeans.helpConfig.switchX == 1) {
                fragment.mTvHelpConfig.setVisibility(View.VISIBLE);
                fragment.helpOrderType = priceListBeans.helpConfig.orderType;
            }
            fragment.shareConfig = priceListBeans.shareConfig;

            // Becomes 1 at the first plan whose original and current average monthly cash differ,
            // and the loop stops there; e.g. 30 vs 25 sets it.
            int hasDiscount = 0;
            for (MemberPrice.ListBean price : priceListBeans.getList()) {
                if (price.getOrigin_average_month_cash() != price.getAverage_month_cash()) {
                    hasDiscount = 1;
                    break;
                }
            }
            // The VIP flag is passed as a boolean (isVip == 1) with the discount flag as an int.
            fragment.priceAdapter.setData(priceListBeans.getList(), fragment.userInfo.getIsVip() == 1, hasDiscount);

            // Posted so that the scroll runs after the adapter's new items are laid out.
            fragment.rvPrice.post(() -> fragment.rvPrice.scrollToPosition(fragment.priceAdapter.getSelectedPosition()));

            // The new item layout is applied on the next frame, so these delayed transitions still
            // animate it: an explode on the list and a bounds change on its parent.
            TransitionManager.beginDelayedTransition(fragment.rvPrice, new Explode());

            TransitionManager.beginDelayedTransition((ViewGroup) fragment.rvPrice.getParent(), new ChangeBounds());

            MemberPrice.ActivityBean activity = priceListBeans.getActivity();
            // A non-empty content text shows the activity row even when no countdown follows.
            if (activity != null) {
                if (!TextUtils.isEmpty(activity.getContent())) {
                    fragment.mTvActivtiyContent.setText(activity.getContent());
                    fragment.mLlTime.setVisibility(View.VISIBLE);
                }
                // endTime is in seconds and is converted to milliseconds: an end one hour ahead
                // gives restTime of about 3,600,000 ms.
                if (activity.is_limit_time() == 1) {
                    long end = activity.getEndTime() * 1000L;
                    long current = System.currentTimeMillis();
                    long restTime = end - current;

                    // An end time already passed starts no timer; the row may still show from the
                    // content step, without either background set here.
                    if (restTime > 0) {
                        fragment.mLlTime.setBackgroundResource(R.mipmap.member_center_time_bg);
                        fragment.mLlTime.setVisibility(View.VISIBLE);
                        fragment.mLlTimes.setVisibility(View.VISIBLE);
                        fragment.startCountdown(restTime);
                    }
                } else if (!TextUtils.isEmpty(activity.getContent())) {
                    fragment.mLlTime.setBackgroundResource(R.mipmap.member_center_time_bg_short);
                }
            }
        }
    }

    /**
     * Splits whole seconds into parts: 3725 gives 62 minutes, so 1 hour, 2 minutes and 5 seconds,
     * shown as "01", "02", "05". Hours are not capped at 24.
     */
    public void updateCountdown(long seconds) {
        final long hours;
        final long minutes;
        final long sec;
        final long minutesTemp = seconds / 60;
        hours = minutesTemp / 60;
        minutes = minutesTemp % 60;
        sec = seconds % 60;
        mTvHour.setText(formatTwoDigits(hours));
        mTvMinutes.setText(formatTwoDigits(minutes));
        mTvSeconds.setText(formatTwoDigits(sec));
    }

    /**
     * Pads only values below 10: 7 becomes "07", 12 stays "12", and 123 stays "123".
     */
    @NonNull
    public final String formatTwoDigits(long number) {
        return (number < 10 ? "0" : "") + number;
    }

    public final void startCountdown(long restTime) {
        // Cancels any earlier timer so only one ever writes to the time labels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer runs 6,000 ms past the given time: restTime 10,000 gives a 16,000 ms timer
        // whose first tick shows 16 seconds.
        long countTime = restTime + 6000;
        countDownTimer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a little under each whole second, so rounding keeps the display
                // steady: 15,997 ms shows as 16.
                long leftTime = Math.round((double) millisUntilFinished / 1000);
                updateCountdown(leftTime);
            }

            @Override
            public void onFinish() {
                // When time runs out, prices are reloaded without the loading indicator, and the
                // time row is hidden; a new limited activity in that response starts a new
                // countdown.
                loadPrices();
                mLlTime.setVisibility(View.GONE);
            }
        }.start();
    }


    @OnClick({R.id.tv_pay_now, R.id.tv_pay_now_two, R.id.tv_helpConfig})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_now:
            case R.id.tv_pay_now_two:
                // The click is tracked before any check, so blocked or empty taps are counted too.
                PayTracker.onPayClick(userInfo.getUid());
                /*自己支付*/
                helpUid = 0;

                // Users with gender 1 whose verify status is not 2 get the verify dialog instead
                // of payment.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (selectedPrice == null) {
                    return;
                }
                // false marks a payment for oneself; the gift path passes true.
                payDialog.showPay(false);
                break;
            case R.id.tv_helpConfig:
                // Only users with isVip other than 0 may gift; helpUid stays 0 until the gift
                // dialog confirms a recipient.
                if (userInfo.getIsVip() == 0) {
                    ToastUtils2.show(mActivity, App.getInstance().getString(R.string.only_vip_can_use_func));
                    return;
                }
                helpUid = 0;
                showHelpRechargeDialog();
                break;
            default:
                break;
        }
    }

    public final void showHelpRechargeDialog() {
        // Created once and reused, so the listener is attached only once.
        if (helpRechargeDialog == null) {
            helpRechargeDialog = new HelpRechargeDialog(mActivity);
            helpRechargeDialog.setListener(new HelpRechargeDialog.OnActionListener() {
                @Override
                public void onInvite() {
                    showShareDialog();
                }

                // The recipient is stored before the plan check, so without a selected plan
                // helpUid stays set until the next pay tap resets it.
                @Override
                public void onConfirm(long uid) {
                    /*赠送他人*/
                    helpUid = uid;
                    if (selectedPrice == null) {
                        return;
                    }
                    payDialog.showPay(true);
                }
            });
        }
        helpRechargeDialog.show();
    }

    public final void startPay() {
        // trackPayClick reads selectedPrice's key, so this relies on the callers' null checks made
        // before the pay dialog opens.
        trackPayClick();
        RequestOrder order = new RequestOrder();
        order.setTitle(App.getInstance().getString(R.string.buy_vip));
        // For oneself the order uses buid and the response's payType; for a gift it uses the
        // recipient id narrowed to int and helpOrderType.
        if (helpUid == 0) {
            order.setBuid(buid);
            order.setType(payType);
        } else {
            order.setBuid((int) helpUid);
            order.setType(helpOrderType);
        }
        order.setKey(selectedPrice.getKey());
        order.setAmount(selectedPrice.getCashPrice());

        // The pay way is read once and captured, so the result handler judges the same way this
        // order used.
        int payWay = payDialog.getPayWay();
        PayManager.pay(mActivity, mDisposables, payWay, order, (status, code, message) -> onPayResult(order, payWay, status, code, message));
    }

    private void onPayResult(RequestOrder order, int payWay, int status, int code, String message) {
        trackPayResult(code);
        // trackPayResult has already run for every outcome; the branches below handle success,
        // cancel and any other code.
        if (code == PayManager.resultSuccess) {
            // A successful gift only shows the gift dialog and returns before any of the payer's
            // state or success analytics change.
            if (helpUid != 0) {
                new HelpRechargeSuccessDialog(mActivity).show();
                return;
            }

            PayTracker.onPaySuccess(order.getAmount(), userInfo.getUid());
            Analytics.reportEventWithSource("支付成功", 6550, eventCode, buid);
            //充值成功
            ApiClient.getInstance().refreshWallet();
            trackRechargeSuccess();
            Analytics.payStatus = 1;

            // Only pay way 2 subtracts locally: wallet 100 and amount 68 leave 32; other ways
            // leave the cached wallet as it is.
            if (payWay == 2) {
                float wallet = userInfo.getWallet();
                userInfo.setWallet(wallet - order.getAmount());
            }
            // The VIP, prompt and verify-code flags are set before saving, so the stored and
            // dispatched user already reflects them.
            userInfo.setIsVip(1);
            AppState.vipPromptPending = false;
            userInfo.setIsVerifyCode(1);

            // Saved and then dispatched so other listeners receive the updated user.
            UserManager.getInstance().saveUser(userInfo);
            UserCache.getInstance().getUserChangeNotifier().dispatch(userInfo);

            // The result can arrive after the fragment is detached, and the dialog is shown only
            // while it is added.
            if (isAdded()) {
                showPaySuccessDialog();
            }
        } else if (code == PayManager.resultCancelled) {
            ToastUtils2.show(mActivity, App.getInstance().getString(R.string.pay_cancel));
        } else {
            ToastUtils2.show(mActivity, App.getInstance().getString(R.string.pay_error));
        }
    }

    public final void trackRechargeSuccess() {
        // Without a user the per-user events are skipped, but the eventCode events below still
        // fire.
        if (userInfo != null) {
            boolean isNew = userInfo.getIsNew() == 1;
            Analytics.onEvent(App.getInstance(), isNew ? "today_new_male_recharge_number" : "today_male_recharge_number");
            Analytics.onEvent(App.getInstance(), "today_male_recharge_total");
            // Only the listed recharge codes add a source-specific event; any other code adds
            // none.
            switch (rechargeCode) {
                case 88:
                    Analytics.onEvent(mActivity, isNew ? "new_male_publish_dynamic_recharge_success" : "male_publish_dynamic_recharge_success");
                    break;
                case 89:
                    Analytics.onEvent(mActivity, isNew ? "new_male_publish_appointment_recharge_success" : "male_publish_appointment_recharge_success");
                    break;
                case 96:
                    Analytics.onEvent(mActivity, isNew ? "new_male_sign_up_recharge_success" : "male_sign_up_recharge_success");
                    break;
                case 65:
                    Analytics.onEvent(mActivity, isNew ? "new_male_detail_private_recharge_success" : "male_detail_private_recharge_success");
                    break;
                case 66:
                    Analytics.onEvent(mActivity, isNew ? "new_male_detail_account_recharge_success" : "male_detail_account_recharge_success");
                    break;
                case 67:
                    Analytics.onEvent(mActivity, isNew ? "new_male_detail_album_recharge_success" : "male_detail_album_recharge_success");
                    break;
                default:
                    break;
            }

            String memberDuration;
            // Keys outside these four, including "sevenDay", send no plan event and report an
            // empty duration.
            switch (selectedPrice.getKey()) {
                case "halfMonth":
                    Analytics.onEvent(mActivity, isNew ? "new_male_recharge_half_a_months_success" : "male_recharge_half_a_months_success");
                    memberDuration = "半个月";
                    break;
                case "threeMonth":
                    Analytics.onEvent(mActivity, isNew ? "new_male_recharge_three_months_success" : "male_recharge_three_months_success");
                    memberDuration = "三个月";
                    break;
                case "sixMonth":
                    Analytics.onEvent(mActivity, isNew ? "new_male_recharge_six months_success" : "male_recharge_six months_success");
                    memberDuration = "六个月";
                    break;
                case "oneMonth":
                    Analytics.onEvent(mActivity, isNew ? "new_male_recharge_one_months_success" : "male_recharge_one_months_success");
                    memberDuration = "一个月";
                    break;
                default:
                    memberDuration = "";
                    break;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("member", memberDuration);
            Analytics.onEventWithParams(mActivity, isNew ? "new_male_enter_member_center_pay_success" : "male_enter_member_center_pay_success", map);
        }

        // Several entry codes share one event; unlisted codes send nothing.
        switch (eventCode) {
            case 1:
                Analytics.onEvent(mActivity, "user_center_member_recharge_success");
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                Analytics.onEvent(mActivity, "community_recharge_success");
                break;
            case 7:
                Analytics.onEvent(mActivity, "user_detail_banner_recharge_success");
                break;
            case 21:
            case 52:
                Analytics.onEvent(mActivity, "user_center_visitor_recharge_success");
                break;
            case 22:
                Analytics.onEvent(mActivity, "home_list_banner_recharge_success");
                break;
            case 23:
                Analytics.onEvent(mActivity, "home_suspension_banner_recharge_success");
                break;
            default:
                break;
        }
    }

    public final void trackPayResult(int code) {
        // The raw pay result code is the only parameter; eventCodes other than the seven listed
        // report nothing.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", code);
        switch (eventCode) {
            case 10:
                Analytics.reportEventWithParams("发布动态-支付成功/支付失败", 80505, map);
                Analytics.onEventWithParams(mActivity, "publish_dynamic_pay_view_pay_result", map);
                break;
            case 2:
                Analytics.reportEventWithParams("阅后即焚-支付成功/支付失败", 80204, map);
                Analytics.onEventWithParams(mActivity, "fire_pay_view_pay_result", map);
                break;
            case 7:
                Analytics.reportEventWithParams("用户详情-支付vip成功/支付失败", 80405, map);
                Analytics.onEventWithParams(mActivity, "detail_pay_view_pay_vip_result", map);
                break;
            case 21:
                Analytics.reportEventWithParams("谁看过我-支付成功/支付失败", 80008, map);
                Analytics.onEventWithParams(mActivity, "visitor_pay_view_pay_result", map);
                break;
            case 51:
                Analytics.reportEventWithParams("聊天回复第4条-支付成功/支付失败", 80304, map);
                Analytics.onEventWithParams(mActivity, "chat_pay_view_pay_result", map);
                break;
            case 50:
                Analytics.reportEventWithParams("地图找人-支付成功/支付失败", 80004, map);
                Analytics.onEventWithParams(mActivity, "map_pay_view_pay_result", map);
                break;
            case 52:
                Analytics.reportEventWithParams("谁看过我-条目-支付成功/支付失败", 80104, map);
                Analytics.onEventWithParams(mActivity, "visitor_item_pay_view_pay_result", map);
                break;
        }
    }

    public final void showPaySuccessDialog() {
        MainDialog dialog = new MainDialog(mActivity);
        // The dialog cannot be dismissed by tapping outside, so the user has to answer it.
        dialog.setCancelOutside(false);
        dialog.setTitleText(App.getInstance().getString(R.string.member_pay_success_title));
        dialog.setContentText(App.getInstance().getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
        dialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int type) {
                // Confirming returns the updated user to the caller with RESULT_OK and closes the
                // activity; cancel does nothing.
                Intent intent = new Intent();
                intent.putExtra("data", userInfo);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void cancel() {

            }
        });

        // ButterKnife nulls bound views on unbind, so a null list means the view is gone and the
        // dialog is shown at once instead of 150 ms later.
        if (rvPrice != null) {
            rvPrice.postDelayed(() -> showDialog(dialog), 150);
        } else {
            dialog.show();
        }
    }

    private void showDialog(MainDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void trackPayClick() {
        // Each plan key maps to its own event id, 6511 to 6515; any other key reports nothing.
        switch (selectedPrice.getKey()) {
            case "sevenDay":
                Analytics.reportEventWithSource("点击立即开通", 6511, eventCode, buid);
                break;
            case "halfMonth":
                Analytics.reportEventWithSource("点击立即开通", 6512, eventCode, buid);
                break;
            case "oneMonth":
                Analytics.reportEventWithSource("点击立即开通", 6513, eventCode, buid);
                break;
            case "threeMonth":
                Analytics.reportEventWithSource("点击立即开通", 6514, eventCode, buid);
                break;
            case "sixMonth":
                Analytics.reportEventWithSource("点击立即开通", 6515, eventCode, buid);
                break;
        }

        switch (eventCode) {

            case 10:
                Analytics.reportEvent("发布动态-确认支付", 80504);
                Analytics.onEvent(mActivity, "publish_dynamic_pay_view_pay_confirm");
                break;
            case 2:
                Analytics.reportEvent("阅后即焚-确认支付", 80203);
                Analytics.onEvent(mActivity, "fire_pay_view_pay_confirm");
                break;
            case 7:
                Analytics.reportEvent("用户详情-确认支付vip", 80404);
                Analytics.onEvent(mActivity, "detail_pay_view_pay_vip_confirm");
                break;
            case 21:
                Analytics.reportEvent("谁看过我-确认支付", 80107);
                Analytics.onEvent(mActivity, "visitor_pay_view_pay_confirm");
                break;
            case 52:
                Analytics.reportEvent("谁看过我-条目-确认支付", 80103);
                Analytics.onEvent(mActivity, "visitor_item_pay_view_pay_confirm");
                break;
            case 51:
                Analytics.reportEvent("聊天回复第4条-确认支付", 80303);
                Analytics.onEvent(mActivity, "chat_pay_view_pay_confirm");
                break;
            case 50:
                Analytics.reportEvent("地图找人-确认支付", 80003);
                Analytics.onEvent(mActivity, "map_pay_view_pay_confirm");
                break;
        }
    }


    public final void initAgreement() {
        SpannableString guild = new SpannableString("成为会员即表示同意星途会员协议");
        // Index 9 skips the nine-character lead-in, so colour and click cover only the trailing
        // agreement title.
        guild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FCE9CB)), 9, guild.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        guild.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);//设置文件下划线可见
            }

            @Override
            public void onClick(@NonNull View view) {
                Analytics.reportEvent("Vip协议查看", 1329);
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                // Uses the stored "urlMember" address when present, otherwise a page under
                // ApiClient2's base URL.
                intent.putExtra("protocol", KvStore.getStringOr("urlMember", ApiClient2.baseUrl + "privacy/xingtu/member.html"));
                intent.putExtra("title", "会员协议");
                startActivity(intent);
            }
        }, 9, guild.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvVipContent.setText(guild);
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    @Override
    public void onDestroyView() {
        // Reported on every view destruction, measured from the first creation.
        trackStayTime();
        // Cancelled here so no tick writes to views that are about to be unbound.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public final void trackStayTime() {
        TreeMap<String, Object> timeMap = new TreeMap<>();
        // Integer division truncates: 95,400 ms reports 95 seconds.
        timeMap.put("stay_time", (System.currentTimeMillis() - startTime) / 1000);
        Analytics.reportEventWithParams("会员页停留", 7303, timeMap);
    }

    public final void showShareDialog() {
        if (getActivity() == null) {
            return;
        }
        // Created once; the config is reapplied on each show so it reflects the latest price
        // response, which may still be null.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareConfig(shareConfig);
        shareDialog.show();
    }

    public final void showVipBanner(MemberPrice price) {
        if (price.getVipBanner() != null) {
            Activity activity = mActivity;
            // The banner is forwarded only when the host is MemberCenterActivity; other hosts
            // ignore it.
            if (activity instanceof MemberCenterActivity) {
                ((MemberCenterActivity) activity).showVipBanner(price.getVipBanner());
            }
        }
    }

    public final void animateVisibility(View view, int visibility, @AnimRes int animRes) {
        // Null views and views already at the target visibility are left alone, which also stops
        // repeated hide calls once the bar is GONE.
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        // A GONE view is made visible first so the enter animation can be seen.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        // Clears any running animation on the view before the new one starts.
        view.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(mActivity, animRes);
        view.startAnimation(anim);
        // Attached right after startAnimation, before the next draw begins the animation, so the
        // end callback still fires.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The target visibility is applied only when the animation ends, so a view being
                // hidden stays visible until then.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void showVerifyDialog() {
        if (getActivity() == null) {
            return;
        }
        // Created once and reused on later taps.
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }
}
