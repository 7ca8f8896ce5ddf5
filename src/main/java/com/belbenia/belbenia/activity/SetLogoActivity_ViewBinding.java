/*
 * Connects SetLogoActivity to its layout with ButterKnife. It looks up the title TextView and six
 * logo TextViews from the source view and stores them in the activity's fields. Clicks on the six
 * logo views and the back image all go to the activity's single onViewClicked handler. The
 * clickable views are also kept in this object so that unbind can detach their listeners later.
 * Call unbind only once: it clears target first, and a second call throws IllegalStateException.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class SetLogoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets it to null, and that null value is
   * also how a repeated unbind is detected.
   */
  public SetLogoActivity target;

  /**
   * Kept only so unbind can remove the click listener from tv_app_logo; logoView1 through
   * logoView5 do the same for the numbered logo views.
   */
  public View logoView;

  public View logoView1;

  public View logoView2;

  public View logoView3;

  public View logoView4;

  public View logoView5;

  public View backView;

  @UiThread
  public SetLogoActivity_ViewBinding(final SetLogoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if txt_title is missing
    // from the layout or is not a TextView.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The description string is used only in the error message when the id cannot be found.
    view = Utils.findRequiredView(source, R.id.tv_app_logo, "field 'tvAppLogo' and method 'onViewClicked'");
    target.tvAppLogo = Utils.castView(view, R.id.tv_app_logo, "field 'tvAppLogo'", TextView.class);
    logoView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_logo1, "field 'tvAppLogo1' and method 'onViewClicked'");
    target.tvAppLogo1 = Utils.castView(view, R.id.tv_app_logo1, "field 'tvAppLogo1'", TextView.class);
    logoView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_logo2, "field 'tvAppLogo2' and method 'onViewClicked'");
    target.tvAppLogo2 = Utils.castView(view, R.id.tv_app_logo2, "field 'tvAppLogo2'", TextView.class);
    logoView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_logo3, "field 'tvAppLogo3' and method 'onViewClicked'");
    target.tvAppLogo3 = Utils.castView(view, R.id.tv_app_logo3, "field 'tvAppLogo3'", TextView.class);
    logoView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_logo4, "field 'tvAppLogo4' and method 'onViewClicked'");
    target.tvAppLogo4 = Utils.castView(view, R.id.tv_app_logo4, "field 'tvAppLogo4'", TextView.class);
    logoView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_logo5, "field 'tvAppLogo5' and method 'onViewClicked'");
    target.tvAppLogo5 = Utils.castView(view, R.id.tv_app_logo5, "field 'tvAppLogo5'", TextView.class);
    logoView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    // Takes a local copy so the field can be cleared before the activity's fields are nulled.
    SetLogoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields stops the activity from holding on to its views after unbind.
    target.mTxtTitle = null;
    target.tvAppLogo = null;
    target.tvAppLogo1 = null;
    target.tvAppLogo2 = null;
    target.tvAppLogo3 = null;
    target.tvAppLogo4 = null;
    target.tvAppLogo5 = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is cleared.
    logoView.setOnClickListener(null);
    logoView = null;
    logoView1.setOnClickListener(null);
    logoView1 = null;
    logoView2.setOnClickListener(null);
    logoView2 = null;
    logoView3.setOnClickListener(null);
    logoView3 = null;
    logoView4.setOnClickListener(null);
    logoView4 = null;
    logoView5.setOnClickListener(null);
    logoView5 = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
