package app.dialog;

import android.app.Activity;
import android.view.View;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * First-run privacy dialog. It can't be dismissed without a choice; "agree" (btn_agree) and
 * "disagree" (btn_disagree) go to the listener.
 */
public class PrivacyDialog extends BaseDialog {

    public PrivacyDialog(Activity context, View.OnClickListener listener) {
        super(context);
        findViewById(R.id.btn_agree).setOnClickListener(listener);
        findViewById(R.id.btn_disagree).setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public void initView() {
        setCancelable(false);
    }
}
