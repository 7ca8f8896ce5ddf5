package app.util2;

import android.text.TextUtils;

import com.belbenia.belbenia.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * App-lock pattern store. The pattern is kept under "AppLock" as its cell indexes 0..8 in drawing
 * order (e.g. "0125"); an empty value means no lock.
 */
public class UserSession {

    public static String encodePattern(List<LockPatternView.Cell> cells) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : cells) {
            sb.append(cell.getIndex());
        }
        return sb.toString();
    }

    public static List<LockPatternView.Cell> parsePattern(String value) {
        List<LockPatternView.Cell> cells = new ArrayList<>();
        if (value != null) {
            for (char c : value.toCharArray()) {
                cells.add(LockPatternView.Cell.of(c - '0'));
            }
        }
        return cells;
    }

    public boolean isPasswordSet() {
        return !TextUtils.isEmpty(KvStore.getString("AppLock"));
    }

    public boolean isAppLockEnabled() {
        return isPasswordSet();
    }

    public boolean isSamePattern(List<LockPatternView.Cell> a, List<LockPatternView.Cell> b) {
        return !a.isEmpty() && a.equals(b);
    }

    public boolean checkPattern(List<LockPatternView.Cell> cells) {
        return isSamePattern(parsePattern(KvStore.getString("AppLock")), cells);
    }

    public void savePattern(List<LockPatternView.Cell> cells) {
        KvStore.putString("AppLock", encodePattern(cells));
    }

    /** Removes the lock. */
    public void reset() {
        KvStore.putString("AppLock", "");
    }

    public void clear() {
        reset();
    }
}
