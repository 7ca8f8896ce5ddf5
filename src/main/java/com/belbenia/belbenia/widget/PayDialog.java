/*
 * Pay sheet for one order that hands the payment itself to PayManager. The caller must set the
 * order and pay callback with setOrder, or its alias setPayCallback, before confirm is tapped. The
 * confirm callback is optional. Each way row selects the type equal to its index in ways. The
 * CompositeDisposable is the caller's, so the payment's subscription lives as long as the caller
 * keeps it.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.RequestOrder;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;
import app.pay.PayManager;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Pay sheet for one order: pick Alipay (0), WeChat (1) or the coin wallet (2), then confirm pays
 * through PayManager with that way. The confirm callback hears the chosen way (onConfirm) or the
 * close (cancel); the pay callback hears the payment result.
 */
public class PayDialog extends BaseDialog {
    public CompositeDisposable disposables;
    public RequestOrder order;
    public PayManager.PayCallback payCallback;
    public ReminderDialogCallback confirmCallback;
    public int payType;
    public TextView tvTitle;
    public TextView tvAmount;
    /**
     * Rows in index order Alipay, WeChat, wallet, so an index is the same number as the pay type
     * passed to PayManager.
     */
    public View[] ways;

    public PayDialog(Activity context, CompositeDisposable disposables) {
        super(context);
        this.disposables = disposables;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvAmount = findViewById(R.id.tv_amount);
        ways = new View[]{findViewById(R.id.ll_alipay), findViewById(R.id.ll_wechat), findViewById(R.id.ll_wallet)};
        for (int i = 0; i < ways.length; i++) {
            // A fresh local on each pass, since the lambda needs an effectively final copy of i.
            int type = i;
            ways[i].setOnClickListener(v -> selectPayType(type));
        }
        // Starts on Alipay so payType always matches a selected row.
        selectPayType(0);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (confirmCallback != null) {
                confirmCallback.cancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmCallback != null) {
                confirmCallback.onConfirm(payType);
            }
            // Runs after onConfirm, with the order and callback last passed to setOrder.
            PayManager.pay(mContext, disposables, payType, order, payCallback);
        });
    }

    public void selectPayType(int type) {
        payType = type;
        for (int i = 0; i < ways.length; i++) {
            ways[i].setSelected(i == type);
        }
    }

    public void setOrder(RequestOrder order, PayManager.PayCallback callback) {
        this.order = order;
        this.payCallback = callback;
        tvTitle.setText(order.getTitle());
        // The amount is cast to int, so 9.9 shows as 9.
        tvAmount.setText(String.valueOf((int) order.getAmount()));
    }

    public void setPayCallback(RequestOrder order, PayManager.PayCallback callback) {
        setOrder(order, callback);
    }

    public void setConfirmCallback(ReminderDialogCallback callback) {
        confirmCallback = callback;
    }

    public void setReminderCallback(ReminderDialogCallback callback) {
        setConfirmCallback(callback);
    }

    /** Starts a new order on the first pay way. */
    public void prepare() {
        selectPayType(0);
    }
}
