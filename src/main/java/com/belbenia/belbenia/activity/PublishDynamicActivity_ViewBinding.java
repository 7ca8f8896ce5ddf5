/*
 * Attaches PublishDynamicActivity's views to its fields and routes three clicks to onViewClicked:
 * back, add photo and publish.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * The constructor finds each view by id, failing when one is missing or has the wrong type, and
 * attaches a debouncing listener to the three clickable views. Back and publish have no activity
 * field. unbind nulls the fields, detaches the listeners through the saved views and throws on a
 * second call.
 */
public class PublishDynamicActivity_ViewBinding implements Unbinder {
  public PublishDynamicActivity target;

  /**
   * The three saved views let unbind remove their listeners, which capture target. backView and
   * publishView have no field on the activity.
   */
  public View backView;

  public View addPhotoView;

  public View publishView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.cbComment = Utils.findRequiredViewAsType(source, R.id.cb_comment, "field 'cbComment'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_add_photo is both the field ivAddPhoto, which addPhotos hides at the limit, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onViewClicked'");
    target.ivAddPhoto = Utils.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    publishView = view;
    // The debouncing listener passes only one click on any bound view until the main thread
    // re-enables it, which keeps a double tap from publishing twice.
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
    PublishDynamicActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.etContent = null;
    target.llPhotos = null;
    target.ivAddPhoto = null;
    target.tvFee = null;
    target.cbComment = null;

    // Listeners are cleared through the saved views, because the activity holds no fields for back
    // and publish.
    backView.setOnClickListener(null);
    backView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
