/*
 * Asks to confirm paying a play's reward from the coin balance. setData puts both strings into
 * resource templates. Each of the three buttons dismisses and then calls the matching PayListener
 * method, if one is set.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Pays a play's coin reward from the balance: shows the reward and the balance, with confirm,
 * recharge and change-reward actions handed to the PayListener.
 */
public class PublishPlayPayDialog extends BaseDialog {
    public TextView tvReward;
    public TextView tvBalance;
    /**
     * Optional; with none set, the buttons only close the dialog.
     */
    public PayListener payListener;

    public interface PayListener {
        void onRechargeClick();

        void onConfirmClick();

        void onChangeRewardClick();
    }

    public PublishPlayPayDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish_play_pay;
    }

    @Override
    public void initView() {
        tvReward = findViewById(R.id.tv_reward);
        tvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (payListener != null) payListener.onConfirmClick();
        });
        findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            dismiss();
            if (payListener != null) payListener.onRechargeClick();
        });
        findViewById(R.id.tv_change).setOnClickListener(v -> {
            dismiss();
            if (payListener != null) payListener.onChangeRewardClick();
        });
    }

    /**
     * Both values arrive as ready strings, so the caller decides their number format before they
     * fill the two templates.
     */
    public void setData(String reward, String balance) {
        tvReward.setText(mContext.getString(R.string.play_pay_reward, reward));
        tvBalance.setText(mContext.getString(R.string.play_pay_balance, balance));
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }
}
