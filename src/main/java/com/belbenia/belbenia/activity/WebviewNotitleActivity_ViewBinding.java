/*
 * Butter Knife binding that fills WebviewNotitleActivity's webView field from the layout, failing
 * at bind time if the view is missing or of the wrong type, and nulls it again on unbind.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class WebviewNotitleActivity_ViewBinding implements Unbinder {
    public WebviewNotitleActivity target;

    @UiThread
    public WebviewNotitleActivity_ViewBinding(WebviewNotitleActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewNotitleActivity target = this.target;
        // Calling unbind a second time throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
