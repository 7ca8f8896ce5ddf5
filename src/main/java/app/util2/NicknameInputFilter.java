package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Nickname input: drops white space, line breaks and emoji (characters outside the basic plane)
 * as they are typed or pasted.
 */
public class NicknameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c) || Character.isSurrogate(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return changed ? kept : null;
    }
}
