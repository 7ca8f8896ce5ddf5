/*
 * Collects one label and passes it out through OnAddListener; the dialog keeps nothing between
 * uses.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.EditText;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.util2.ToastUtils2;

/**
 * Asks for one custom appraisal label. Confirm hands the trimmed text to the listener and closes;
 * an empty text only asks for one.
 */
public class AddCustomAppraiseDialog extends BaseDialog {
    public interface OnAddListener {
        void onAdd(String label);
    }

    /**
     * Called without a null check on confirm, so the constructor must be given a real listener.
     */
    public OnAddListener listener;
    public EditText etLabel;

    public AddCustomAppraiseDialog(Activity context, OnAddListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_custom_appraise;
    }

    @Override
    public void initView() {
        etLabel = findViewById(R.id.et_label);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimmed first, so "  gym  " reaches the listener as "gym", and a text of spaces only
            // counts as empty.
            String label = etLabel.getText().toString().trim();
            if (label.isEmpty()) {
                ToastUtils2.show(mContext, mContext.getString(R.string.input_label_tip));
                return;
            }
            // The dialog is closed before the callback runs.
            dismiss();
            listener.onAdd(label);
        });
    }
}
