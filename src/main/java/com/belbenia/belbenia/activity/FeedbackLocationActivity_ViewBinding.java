/*
 * Wires FeedbackLocationActivity to its layout. The constructor looks up the toolbar, title and
 * city field into the activity's fields, and routes clicks on the back image and the feedback
 * button through debouncing listeners to onViewClicked. unbind reverses this once by nulling the
 * fields and detaching both listeners; a second call throws IllegalStateException.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class FeedbackLocationActivity_ViewBinding implements Unbinder {
	public FeedbackLocationActivity target;
	
	/**
	 * Kept only so unbind can remove the click listeners from these views.
	 */
	public View backView;
	public View feedbackView;
	
	@UiThread
	public FeedbackLocationActivity_ViewBinding(final FeedbackLocationActivity target, View source) {
		this.target = target;
		
		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
		target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
		// findRequiredView throws if the id is absent from the layout, and the quoted text names
		// the binding that needed it.
		view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
		feedbackView = view;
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
		FeedbackLocationActivity target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any repeat call fail the check above.
		this.target = null;
		
		target.mToolbar = null;
		target.mTxtTitle = null;
		target.etCity = null;
		
		backView.setOnClickListener(null);
		backView = null;
		feedbackView.setOnClickListener(null);
		feedbackView = null;
	}
}
