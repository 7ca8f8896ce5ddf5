/*
 * Binds SendRedpacketActivity's eight view fields from its layout and attaches debounced click
 * listeners to btn_send and tv_back, both forwarding to target.onClick. The two clickable views
 * are kept in fields so unbind can detach their listeners after it nulls target and every bound
 * field. Calling unbind a second time throws.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class SendRedpacketActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    public SendRedpacketActivity target;

    /**
     * Held only so unbind can remove the click listener from the send button.
     */
    public View sendButtonView;
    public View backView;

    @UiThread
    public SendRedpacketActivity_ViewBinding(final SendRedpacketActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has a
        // different class, so a layout change fails here at bind time.
        target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mTvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'mTvUnits'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        View view;
        // The send button is looked up once and serves both as the mBtnSend field and as a click
        // source.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        sendButtonView = view;
        // Rapid repeat taps are dropped before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_back has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendRedpacketActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // fields.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlView = null;
        target.mTvTitle = null;
        target.mTvType = null;
        target.mEtMoney = null;
        target.mTvUnits = null;
        target.mEtContent = null;
        target.mTvMoney = null;
        target.mBtnSend = null;

        // Listeners are removed before the views are released, so the views no longer reach target
        // through them.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
