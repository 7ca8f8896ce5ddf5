/*
 * Connects WithdrawCashActivity to its layout: each annotated field is looked up by id in the
 * source view and assigned to the activity, and each clickable view gets a debounced listener that
 * forwards to onViewClicked. The clickable views are also kept in this object's own fields so
 * unbind can detach their listeners later. unbind clears the activity's view fields and those
 * listeners, and may be called once only.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a second call.
     */
    public WithdrawCashActivity target;

    /**
     * Kept only so unbind can remove the click listeners; other views need no reference here.
     */
    public View ivImageView;
    public View btnRightView;
    public View btnAllView;
    public View confirmView;
    public View tvChangeView;

    @UiThread
    public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view has the wrong type, so layout mismatches fail at bind time.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_all, "field 'mBtAll' and method 'onViewClicked'");
        target.mBtAll = Utils.castView(view, R.id.bt_all, "field 'mBtAll'", Button.class);
        btnAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
        target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
        // tv_change has no matching field in the activity; only its click is wired.
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawCashActivity target = this.target;
        // A second unbind fails loudly instead of dereferencing the already-cleared views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.mTvTitle = null;
        target.mTvTotal = null;
        target.mEtMoney = null;
        target.mBtAll = null;
        target.mTvFee = null;
        target.mTvAlipay = null;
        target.mConfirm = null;
        target.tvWithdrawTip = null;

        // Removing each listener drops its reference to the activity before the view reference is
        // cleared.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnAllView.setOnClickListener(null);
        btnAllView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
