/*
 * Lets the user choose how to pay a member-centre price and then runs the caller's action on
 * confirm. The caller sets the price and whether the wallet covers it, then calls showPay. showPay
 * hides the wallet row when it cannot be used and preselects either the wallet or Alipay. Row taps
 * change the selection through selectPayWay, and the caller reads the choice back with getPayWay.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Pay-way picker of the member centre: wallet coins (2, only for oneself and when the wallet
 * covers the price), Alipay (0) or WeChat (1). Confirm runs the given action.
 */
public class MemberCenterPayDialog extends BaseDialog {
    public Runnable onConfirm;
    /**
     * Selected way code: 0 Alipay, 1 WeChat, 2 wallet; defaults to Alipay until showPay or a row
     * tap changes it.
     */
    public int payWay = 0;
    public int price;
    public boolean walletEnough;
    public TextView tvPrice;
    public View llWallet;
    public View llAli;
    public View llWechat;

    public MemberCenterPayDialog(Activity context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_center_pay;
    }

    @Override
    public void initView() {
        tvPrice = findViewById(R.id.tv_price);
        llWallet = findViewById(R.id.ll_wallet);
        llAli = findViewById(R.id.ll_aliPay);
        llWechat = findViewById(R.id.ll_weChatPay);
        llWallet.setOnClickListener(v -> selectPayWay(2));
        llAli.setOnClickListener(v -> selectPayWay(0));
        llWechat.setOnClickListener(v -> selectPayWay(1));
        // Dismisses before running the action, and payWay still holds the last selection when the
        // action reads it.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
    }

    public void setPrice(int price) {
        this.price = price;
        // Writes to tvPrice, so initView must have run first; a price of 30 shows as ¥30.
        tvPrice.setText("¥" + price);
    }

    public void setWalletEnough(boolean walletEnough) {
        this.walletEnough = walletEnough;
    }

    /** help: paying for another user, which the wallet cannot do. */
    public void showPay(boolean help) {
        // Visibility and preselection use the same test, so the wallet is never preselected while
        // hidden: help=false with walletEnough=true selects 2, and help=true selects 0.
        llWallet.setVisibility(!help && walletEnough ? View.VISIBLE : View.GONE);
        selectPayWay(!help && walletEnough ? 2 : 0);
        show();
    }

    public void selectPayWay(int payWay) {
        this.payWay = payWay;
        llWallet.setSelected(payWay == 2);
        llAli.setSelected(payWay == 0);
        llWechat.setSelected(payWay == 1);
    }

    public int getPayWay() {
        return payWay;
    }
}
