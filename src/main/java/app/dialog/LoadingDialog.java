package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbenia.belbenia.R;

/**
 * Spinner with a line of text: a message, or the upload progress in percent.
 */
public class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_loading_message);
    }

    /** Shows the dialog with {@code message}, or the default text when it is empty. */
    public void showMessage(String message) {
        messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.loading_default) : message);
        show();
    }

    public void show(String message) {
        showMessage(message);
    }

    public void setProgress(int percent) {
        messageView.setText(percent + "%");
    }
}
