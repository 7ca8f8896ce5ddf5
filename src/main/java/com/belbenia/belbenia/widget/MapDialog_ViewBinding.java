/*
 * Binds MapDialog's map view, search box, result list and address label, and sends taps on the
 * close icon and the confirm text to the dialog's onClick. The click views are kept in fields so
 * unbind can detach their listeners. unbind may run only once, and after it the dialog's bound
 * fields are null.
 */
package com.belbenia.belbenia.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.belbenia.belbenia.R;

/**
 * Wires MapDialog's map, search box, tip list and address label, and forwards the close and
 * confirm clicks to onClick. unbind clears them again.
 */
public class MapDialog_ViewBinding implements Unbinder {
    public MapDialog target;

    public View viewIvClose;

    public View viewTvConfirm;

    @UiThread
    public MapDialog_ViewBinding(final MapDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the view tree or the view has the wrong
        // type. The quoted name is what the error message reports.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
        // The debouncing listener ignores a second tap that arrives while the first one is still
        // being handled, so onClick does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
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
        MapDialog target = this.target;
        // A second unbind fails fast instead of clearing fields that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mEtSearch = null;
        target.mRvContent = null;
        target.mTvAddress = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // click handlers that point back at the dialog.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
