package app.util2;

import android.content.Context;

/**
 * Checks user text against a small list of words that may not be used; on a match it shows the
 * given message.
 */
public class SensitiveWordChecker {
    public static final String[] WORDS = {"微信", "vx", "qq", "加我", "色情", "约炮", "赌博", "毒品", "代孕", "裸聊"};

    /** true (and a toast with msg) when text contains one of the words, case ignored. */
    public static boolean containsIllegal(Context context, String text, String msg) {
        String lower = text.toLowerCase();
        for (String word : WORDS) {
            if (lower.contains(word)) {
                ToastUtils2.show(context, msg);
                return true;
            }
        }
        return false;
    }
}
