/*
 * Connects LoginActivity to its inflated layout. The constructor finds the phone field, content
 * container, code button, protocol layout and the WeChat and password rows, and stores all but the
 * password row in activity fields. It puts debounced click listeners on three views, and each
 * listener forwards to target.onViewClicked. The binding keeps its own references to the clicked
 * views so that unbind can detach their listeners and null every field it set. The constructor
 * runs once on the UI thread, and unbind may be called only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ProtocolLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View llWxView;
    public View btCodeView;
    public View llPasswordView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, so one lookup result
        // is cast, stored and wired.
        View view;
        // 电话号码
        target.mPhone = Utils.findRequiredViewAsType(source,
                R.id.phone, "field 'mPhone'", EditText.class);
        //微信登录
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
        target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
        llWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners share one handler and pass the clicked view, so
                // LoginActivity tells them apart by the view's id.
                target.onViewClicked(view);
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source,
                R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // 验证码登录
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
        btCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 用户协议
        target.mLoginProtocol = Utils.findRequiredViewAsType(source,
                R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
        //账号登录
        view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
        llPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above and throw.
        this.target = null;
        target.mPhone = null;
        target.mLlWx = null;
        target.mLlContent = null;
        target.btCode = null;
        target.mLoginProtocol = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so these
        // views stop referencing it.
        llWxView.setOnClickListener(null);
        llWxView = null;
        btCodeView.setOnClickListener(null);
        btCodeView = null;
        llPasswordView.setOnClickListener(null);
        llPasswordView = null;
    }
}
