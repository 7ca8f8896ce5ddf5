package com.belbenia.belbenia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.util2.AppContextHolder;

/**
 * App update: the release notes and an update button that hands the download address to the
 * system (browser / download manager). While it is showing, an update counts as running.
 */
public class UpdateVersionDialog extends Dialog {

    public UpdateVersionDialog(Context context, String url, String content) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update_version);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        setOnShowListener(d -> AppContextHolder.setUpdateInProgress(true));
        setOnDismissListener(d -> AppContextHolder.setUpdateInProgress(false));
    }
}
