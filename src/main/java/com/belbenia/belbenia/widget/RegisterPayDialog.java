/*
 * The dialog keeps the chosen pay way in payType and marks the matching row as selected. On
 * confirm it closes itself before running the caller's action, which can then read getPayType.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Pay-way picker of the paid registration: Alipay (0) or WeChat (1); confirm runs the action.
 */
public class RegisterPayDialog extends BaseDialog {
    public Runnable onConfirm;
    public int payType = 0;
    public TextView tvTitle;
    public TextView tvPrice;

    public RegisterPayDialog(Activity context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_register_pay;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.ll_aliPay).setOnClickListener(v -> selectPayType(0));
        findViewById(R.id.ll_weChatPay).setOnClickListener(v -> selectPayType(1));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        // Every newly built dialog starts with row 0 chosen, so payType and the highlighted row
        // agree from the start.
        selectPayType(0);
    }

    public void setPrice(String title, int price) {
        tvTitle.setText(title);
        // The price is shown as a whole number after the yuan sign, so 68 becomes ¥68. tvTitle and
        // tvPrice are found in initView, so this works only after that has run.
        tvPrice.setText("¥" + price);
    }

    public void selectPayType(int payType) {
        this.payType = payType;
        // A value other than 0 or 1 is still stored in payType but leaves neither row selected.
        findViewById(R.id.ll_aliPay).setSelected(payType == 0);
        findViewById(R.id.ll_weChatPay).setSelected(payType == 1);
    }

    public int getPayType() {
        return payType;
    }
}
