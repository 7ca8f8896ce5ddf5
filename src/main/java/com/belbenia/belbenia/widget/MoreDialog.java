/*
 * Bottom sheet of profile actions that forwards each choice to a Callback. Report and blacklist
 * dismiss first and then call onReport or onBlack. The black row's label and the flag passed to
 * onBlack both come from setBlacked, so setBlacked should be called before showing. The cancel row
 * and any other cancel of the dialog end in callback.cancel through the cancel listener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Bottom menu of a profile: report, blacklist (or remove from it), cancel.
 */
public class MoreDialog extends BaseDialog {
    public interface Callback {
        void onReport();

        void onBlack(boolean isBlacked);

        void cancel();
    }

    public Callback callback;
    public boolean blacked;
    public TextView tvBlack;

    public MoreDialog(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more;
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        tvBlack = findViewById(R.id.tv_black);
        findViewById(R.id.tv_report).setOnClickListener(v -> {
            dismiss();
            callback.onReport();
        });
        tvBlack.setOnClickListener(v -> {
            dismiss();
            // Passes the current state, not the wanted one: true means the user is blacked now.
            callback.onBlack(blacked);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        setOnCancelListener(d -> callback.cancel());
    }

    public void setBlacked(boolean blacked) {
        this.blacked = blacked;
        tvBlack.setText(blacked ? R.string.remove_black : R.string.add_black);
    }
}
