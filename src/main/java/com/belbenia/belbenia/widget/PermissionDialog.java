package com.belbenia.belbenia.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Permission explanation dialog; the login screen only keeps a field of this type.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context) {
        super(context);
    }
}
