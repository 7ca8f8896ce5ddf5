/*
 * Binds FemaleWalletActivity's title and right button into its fields and sends debounced clicks
 * on the right button and the back image to onViewClicked. The right button is looked up once and
 * serves both as the mTvRight field and as a click source. unbind clears the fields and listeners
 * and throws IllegalStateException if called again.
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

public class FemaleWalletActivity_ViewBinding implements Unbinder {
	public FemaleWalletActivity target;
	
	public View rightView;
	public View backView;
	
	@UiThread
	public FemaleWalletActivity_ViewBinding(final FemaleWalletActivity target, View source) {
		this.target = target;
		
		View view;
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
		// castView checks that the view already found is a TextView instead of looking it up a
		// second time.
		target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
		rightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}
	
	@CallSuper
	@Override
	public void unbind() {
		FemaleWalletActivity target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mTvTitle = null;
		target.mTvRight = null;
		
		// rightView and backView are kept only for this detach step.
		rightView.setOnClickListener(null);
		rightView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
