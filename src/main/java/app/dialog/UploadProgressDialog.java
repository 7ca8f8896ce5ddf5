package app.dialog;

import android.content.Context;

/**
 * The loading dialog used while files upload: it shows the progress in percent.
 */
public class UploadProgressDialog extends LoadingDialog {

    public UploadProgressDialog(Context context) {
        super(context);
    }

    public void updateProgress(int percent) {
        setProgress(percent);
    }
}
