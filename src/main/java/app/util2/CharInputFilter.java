/*
 * Strips surrogate characters from typed or pasted text, which removes every character encoded as
 * a surrogate pair.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Signature input filter: drops emoji and other characters outside the basic plane.
 */
public class CharInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder out = new StringBuilder();
        boolean changed = false;
        // Each half of a pair is dropped on its own, so typing "a😀" keeps only "a".
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)) {
                changed = true;
            } else {
                out.append(c);
            }
        }
        // Returning null tells Android to accept the input unchanged.
        return changed ? out : null;
    }
}
