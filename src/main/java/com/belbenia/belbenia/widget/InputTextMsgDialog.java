/*
 * A bottom-anchored comment box. Tapping send passes the trimmed text to onSendListener, but the
 * dialog stays open. Clearing the text happens in dismiss, so whoever closes the dialog also
 * empties it for the next use.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.belbenia.belbenia.R;

/**
 * Comment input at the bottom of the screen: send hands the trimmed text to the listener (empty
 * text is ignored); the caller dismisses the dialog.
 */
public class InputTextMsgDialog extends Dialog {
    public EditText etInput;
    public OnSendListener onSendListener;

    public interface OnSendListener {
        void onSend(String content);
    }

    public InputTextMsgDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInput = findViewById(R.id.et_input_message);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            // Text that is empty after trimming, such as only spaces, is dropped without a call. A
            // send with no listener set also does nothing.
            if (!TextUtils.isEmpty(content) && onSendListener != null) {
                onSendListener.onSend(content);
            }
        });
        // The window is pinned to the bottom at full width, and the keyboard is asked to show with
        // it, so the box sits right above the keyboard.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    public void dismiss() {
        // The field is cleared before the dialog closes, so a reopened dialog never shows the
        // previous comment.
        etInput.setText("");
        super.dismiss();
    }
}
