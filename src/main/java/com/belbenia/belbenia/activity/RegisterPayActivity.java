/*
 * Shows the membership price list under a sideways-scrolling banner, and tapping a price opens a
 * pay dialog whose confirm builds an order and hands it to PayManager. `payType` comes from the
 * price response and `selectedPrice` from the tapped row, and `createOrder` reads both, so a price
 * must be tapped before an order can exist. On a successful payment the cached user is marked VIP
 * and saved, and a dialog that cannot be dismissed leads to MainActivity. The banner scroll loop
 * starts in onResume and is removed in onStop.
 */
package com.belbenia.belbenia.activity;

import app.pay.PayManager;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.RegisterPayAdapter;
import com.belbenia.belbenia.adapter.RegisterPayBannerAdapter;
import com.belbenia.belbenia.bean.MemberPrice;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.RegisterPayDialog;

import java.util.Random;

import app.analytics.EventTracker;

import app.analytics.Analytics;

import app.session.VipTipState;

import app.user.UserManager;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.VipDialog;
import com.belbenia.belbenia.widget.WhyDialog;

import app.util2.ToastUtils2;

public class RegisterPayActivity extends BaseActivity {

    @BindView(R.id.rv_banner)
    RecyclerView mRvBanner;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.tv_number)
    TextView mTvNumber;

    private RegisterPayAdapter adapter;
    private RegisterPayDialog  payDialog;

    /**
     * Set in onPriceItemClick just before the pay dialog opens, then read by createOrder for key
     * and amount and by the success dialog for its title.
     */
    private MemberPrice.ListBean selectedPrice;
    /**
     * Order type copied from the price response into each order; separate from the payment
     * channel, which comes from the pay dialog.
     */
    private int                  payType;
    private WhyDialog            whyDialog;
    private VipDialog            vipDialog;

    /**
     * A no-argument Handler posts to the looper of the thread that creates the activity, so the
     * scroll runnable runs on that thread.
     */
    private Handler                  handler        = new Handler();
    private UserInfo                 userInfo;

    // Keeps the banner list scrolling slowly to the side
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Moving 3 px every 45 ms gives about 66 px per second.
            mRvBanner.scrollBy(3, 0);
            // Reposts itself, so the loop only ends when the runnable is removed from the handler.
            handler.postDelayed(scrollRunnable, 45);
        }
    };

    @Override
    public void setStatusBar() {
        // Transparent status bar with light icons over the content, and a fixed navigation bar
        // color.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_23252D)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The true/false calls bracket the method body for the tracing agent.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pay);
        ButterKnife.bind(this);
        adapter = new RegisterPayAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);

        mRvBanner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvBanner.setAdapter(new RegisterPayBannerAdapter(this));


        // One dialog is reused for every price; its confirm callback runs createOrder with
        // whatever price was last tapped.
        payDialog = new RegisterPayDialog(this, () -> createOrder());

        // Fetched once; its uid feeds the event tracking, and the same object is updated and saved
        // after a successful payment.
        userInfo = UserManager.getInstance().getUserInfo();
        EventTracker.setUserId(userInfo.getUid());

        // nextInt(4000) yields 0 to 3999, so the shown number is 6000 to 9999; for example, 1234
        // becomes 7234.
        int random = new Random().nextInt(4000) + 6000;
        mTvNumber.setText(String.format(getString(R.string.godness_count_tip), random));

        loadMemberPrices();

        bindAdapterListener();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onCreate", false);
    }

    private void loadMemberPrices() {
        // The subscription goes into disposableManager with the activity's other requests.
        Disposable diponse = ApiClient.getInstance().getMemberPrice()
                .subscribe(this::onPriceLoaded,
                        new ApiCallback("/x3/kjfo/afacfo-hfvgfo") {
                            @Override
                            public void onError(ForestException e) {
                                // Load errors reach onLoadFailed through this ApiCallback
                                // override.
                                onLoadFailed();
                            }
                        });
        disposableManager.add(diponse);
    }

    /** The list stays empty; the user can leave and come back. */
    private void onLoadFailed() {
    }

    private void onPriceLoaded(MemberPrice memberPrice) throws Exception {
        // Stored for createOrder before the rows appear, so any tapped row already has a type to
        // go with it.
        payType = memberPrice.getType();
        // Replaces the adapter's rows wholesale with the returned price list.
        adapter.setNewData(memberPrice.getList());
    }


    private void bindAdapterListener() {
        adapter.setOnItemClickListener(this::onPriceItemClick);
    }

    private void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The full redraw runs only when the selection moves; tapping the same row twice redraws
        // once but opens the dialog both times.
        if (this.adapter.selectedPosition != position) {
            this.adapter.selectedPosition = position;
            this.adapter.notifyDataSetChanged();
        }
        selectedPrice = this.adapter.getData().get(position);
        payDialog.setPrice(selectedPrice.getTitle(), selectedPrice.getCashPrice());
        payDialog.show();
    }

    /**
     * Dialogs are built on first click and kept for later clicks.
     */
    @OnClick({R.id.tv_vip, R.id.tv_why})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_vip:
                if (vipDialog == null){
                    vipDialog = new VipDialog(this);
                }
                vipDialog.show();
                break;
            case R.id.tv_why:
                if (whyDialog == null){
                    whyDialog = new WhyDialog(this);
                }
                whyDialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onResume", true);
        super.onResume();
        // Removing first keeps a single loop queued; a second post would double the scroll speed.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 45);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onResume", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loop while the activity is not visible; onResume restarts it.
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.RegisterPayActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the order from the field payType and the selected price, with buid fixed at 0, then
     * lets PayManager run the payment on the channel the dialog chose.
     */
    private void createOrder() {
        EventTracker.trackOrderCreate(userInfo.getUid());
        RequestOrder order = new RequestOrder();
        order.setTitle(getString(R.string.buy_vip));
        order.setBuid(0);
        order.setType(payType);
        order.setKey(selectedPrice.getKey());
        order.setAmount(selectedPrice.getCashPrice());

        // This local shadows the field; the field already went into the order, and this value is
        // the payment channel picked in the dialog.
        int payType = payDialog.getPayType();

        // The lambda captures the order so onPayResult can track its amount.
        PayManager.pay(this, disposableManager, payType, order, (payType1, code, msg) -> onPayResult(order, payType1, code, msg));
    }

    private void onPayResult(RequestOrder order, int payChannel, int resultCode, String erroMsg) {
        // Only the success code updates state; any other code shows the pay error toast and leaves
        // the screen as it was.
        if (resultCode == PayManager.resultSuccess) {
            EventTracker.trackPaySuccess(order.getAmount(), userInfo.getUid());
            ApiClient.getInstance().sendRequestStub();
            Analytics.payStatus = 1;
            VipTipState.showTip = false;
            // The user is marked VIP and verified, then saved through UserManager so the change
            // outlives this screen.
            if (userInfo != null) {
                userInfo.setIsVip(1);
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
            }
            showPaySuccessDialog();
        } else {
            ToastUtils2.showText(this, getString(R.string.pay_error));
        }
    }

    private void showPaySuccessDialog() {
        MainDialog dialog = new MainDialog(this);
        // Not cancelable, so the user leaves only through the callback below, and both of its
        // paths lead to MainActivity.
        dialog.setDialogCancelable(false);
        dialog.setTitleText(getString(R.string.member_pay_success_title));
        // The selected price title is formatted into the success message.
        dialog.setContent(getString(R.string.member_pay_success_content,selectedPrice.getTitle()));
        dialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int pos) {
                startActivity(new Intent(RegisterPayActivity.this,
                        MainActivity.class));
                App.restartActivity(RegisterPayActivity.this,MainActivity.class);
            }

            @Override
            public void cancel() {
                startActivity(new Intent(RegisterPayActivity.this,
                        MainActivity.class));
                App.restartActivity(RegisterPayActivity.this,MainActivity.class);
            }
        });
        dialog.show();
    }
}
