/*
 * Wires AboutActivity to its layout: it finds the title, version text and red-dot views by id and
 * stores them in the activity's fields. It gives seven clickable views debouncing listeners that
 * all forward to the same onViewClicked, which tells them apart by view id. The clickable views
 * are kept in fields so that unbind can detach their listeners later. unbind works once; a second
 * call throws.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    public AboutActivity target;

    public View viewLeftBack;

    public View viewUserAgreement;

    public View viewUserConceal;

    public View viewUserPlatform;

    public View viewUserBroadcast;

    public View viewUserClean;

    public View viewAppVersion;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field in the quoted description if
        // the id is missing from the layout.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
        // The description names the target method, for use in the error when this id cannot be
        // found.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
        viewLeftBack = view;
        // The debouncing base class suppresses a rapid repeat click, so a double tap does not
        // start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
        viewUserConceal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_platform, "method 'onViewClicked'");
        viewUserPlatform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_broadcast, "method 'onViewClicked'");
        viewUserBroadcast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_clean, "method 'onViewClicked'");
        viewUserClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This row forwards to the same handler, which opens the update dialog or shows a toast.
        view = Utils.findRequiredView(source, R.id.fl_app_version, "method 'onViewClicked'");
        viewAppVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Guards against a double unbind; the target is cleared before the fields so that the
        // guard trips on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout.
        target.mTxtTitle = null;
        target.mTvContent = null;
        target.ivRedDot = null;

        // Each listener is removed before the reference is dropped, since the anonymous listeners
        // capture target.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewUserConceal.setOnClickListener(null);
        viewUserConceal = null;
        viewUserPlatform.setOnClickListener(null);
        viewUserPlatform = null;
        viewUserBroadcast.setOnClickListener(null);
        viewUserBroadcast = null;
        viewUserClean.setOnClickListener(null);
        viewUserClean = null;
        viewAppVersion.setOnClickListener(null);
        viewAppVersion = null;
    }
}
