/*
 * Wires AlbumPreviewActivity to its layout: it finds the title text, checkbox, album frame and
 * preview pager by id and stores them in the activity's fields. It forwards clicks on the back and
 * delete views through debouncing listeners to one onViewClicked, which must tell them apart by
 * view id. unbind nulls the fields and detaches both listeners, and throws on a second call.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; that null is how a repeated unbind is detected.
     */
    public AlbumPreviewActivity target;

    public View viewLeftBack;

    public View viewDel;

    @UiThread
    public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
        // The view with this id must be a CheckBox, or the typed lookup throws.
        target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
        target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
        // The viewPager id is the one the NIM uikit layouts use too (the same id in the app's R).
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The delete view shares the back button's handler, so any new case in onViewClicked must
        // check R.id.tv_del.
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
        viewDel = view;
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
        AlbumPreviewActivity target = this.target;
        // Same single-use guard as the other bindings: target is cleared first, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPictureTitle = null;
        target.mCbFire = null;
        target.mLayoutMyAlbum = null;
        // The pager field is nulled along with the others, so the activity no longer holds the
        // layout's views.
        target.mViewPager = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        // The delete listener is removed before its reference is dropped, like the back button's.
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
