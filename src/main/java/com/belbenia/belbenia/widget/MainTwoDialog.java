/*
 * A title, an optional content line and two buttons that share one callback. A button tap goes
 * through select, which closes the dialog and then reports the button's index. Back or an outside
 * tap goes through the cancel listener. The setters write into views that initView looks up, so
 * they need initView to have run first.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * Dialog with a title and two stacked buttons. A button closes it and calls onConfirm with its
 * index (0 first, 1 second); closing it otherwise calls cancel().
 */
public class MainTwoDialog extends BaseDialog {
    public TextView mTvTitle;
    public TextView mTvFirst;
    public TextView mTvSecond;
    public TextView mTvContent;
    public ReminderDialogCallback callback;

    public MainTwoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_main_two;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvFirst = findViewById(R.id.tv_first);
        mTvSecond = findViewById(R.id.tv_second);
        mTvContent = findViewById(R.id.tv_content);
        mTvFirst.setOnClickListener(v -> select(0));
        mTvSecond.setOnClickListener(v -> select(1));
        // The cancel listener fires for back or an outside tap, not for the button path, which
        // calls dismiss. So a button tap never also calls cancel().
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    /**
     * Dismissing first keeps the callback from running on a dialog that is still showing. The
     * index passed on is 0 for the first button, 1 for the second, and 2 for a subclass's third.
     */
    public void select(int which) {
        dismiss();
        if (callback != null) {
            callback.onConfirm(which);
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
        // Content stays at its layout visibility until text is set, then it shows.
        mTvContent.setVisibility(View.VISIBLE);
    }

    public void setFirstButtonBackground(int drawableRes) {
        mTvFirst.setBackgroundResource(drawableRes);
    }

    public void setFirstButtonTextColor(int colorRes) {
        // The colour is given as a resource id and resolved through the dialog's context, not as a
        // colour value.
        mTvFirst.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setSecondButtonBackground(int drawableRes) {
        mTvSecond.setBackgroundResource(drawableRes);
    }

    public void setSecondButtonTextColor(int colorRes) {
        mTvSecond.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setFirstButtonText(String text) {
        mTvFirst.setText(text);
    }

    public void setSecondButtonText(String text) {
        mTvSecond.setText(text);
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
