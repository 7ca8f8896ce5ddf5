package app.util2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks a label the user typed: only Chinese characters, letters and digits are allowed. A bad
 * label shows the given message and reports true.
 */
public class LabelValidator {
    public static boolean checkLabelError(Context context, String label, String message) {
        if (TextUtils.isEmpty(label) || !label.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+")) {
            ToastUtils2.show(context, message);
            return true;
        }
        return false;
    }
}
