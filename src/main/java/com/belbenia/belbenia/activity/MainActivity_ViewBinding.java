/*
 * Attaches MainActivity to its layout. The constructor finds the content frame, the tab radio
 * group and its four radio buttons, the view swapper, the unread badge, the Lottie animation view
 * and the centre text, and assigns each one to the activity field of the same name. Only the
 * Lottie view gets a debounced click listener, and that listener calls target.onClick() with no
 * argument. unbind nulls all ten fields and removes that listener, and it throws if called a
 * second time.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewSwapper;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Kept so that unbind can still detach the click listener from the animation view after the
     * activity's own field has been nulled.
     */
    public View lottieView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
        target.mRbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'mRbCity'", RadioButton.class);
        target.mRbAppointment = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'mRbAppointment'", RadioButton.class);
        target.mRbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'mRbMessage'", RadioButton.class);
        target.mRbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'mRbUser'", RadioButton.class);
        target.viewSwapper = Utils.findRequiredViewAsType(source, R.id.view_swapper, "field 'viewSwapper'", ViewSwapper.class);
        // 未读
        target.mUnreadPointView = Utils.findRequiredViewAsType(source, R.id.tv_unread_point, "field 'mUnreadPointView'", TextView.class);
        // 动画
        View view = Utils.findRequiredView(source, R.id.lottie_view, "field 'mLottieAnimationView' and method 'onClick'");
        target.mLottieAnimationView = Utils.castView(view, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        lottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields means a repeated unbind fails at the check
        // above instead of touching the activity again.
        this.target = null;
        target.mFlContent = null;
        target.mRadioGroup = null;
        target.mRbCity = null;
        target.mRbAppointment = null;
        target.mRbMessage = null;
        target.mRbUser = null;
        target.viewSwapper = null;
        target.mUnreadPointView = null;
        target.mLottieAnimationView = null;
        target.mTvCenter = null;

        lottieView.setOnClickListener(null);
        lottieView = null;
    }
}
