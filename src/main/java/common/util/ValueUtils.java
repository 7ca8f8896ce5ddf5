/*
 * Static helpers for null-tolerant equality, three-way comparison of ints and longs, and argument
 * checks that throw on null or non-positive values. The shared equivalence predicate wraps
 * equalsSafe as an RxJava BiPredicate.
 */
package common.util;

import java.util.Objects;

import io.reactivex.functions.BiPredicate;

public final class ValueUtils {

    public static final BiPredicate<Object, Object> defaultEquivalence = new EqualsEquivalence();

    public static int compareInts(int x, int y) {
        // Compares rather than subtracts, so compareInts(Integer.MIN_VALUE, 1) returns -1 instead
        // of an overflowed positive difference.
        return (x < y) ? -1 : (x > y) ? 1 : 0;
    }

    public static <T> BiPredicate<T, T> equivalence() {
        // Unchecked cast of the single shared instance. test accepts any Object, so it works for
        // every T.
        return (BiPredicate<T, T>) defaultEquivalence;
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        return Objects.requireNonNull(reference, errorMessage);
    }

    public static boolean equalsSafe(Object a, Object b) {
        // a == b covers two nulls: equalsSafe(null, null) is true, and equalsSafe(null, "x") is
        // false.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            // Example: checkPositive(0, "size") throws "size > 0 required but it was 0".
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    public static long checkPositiveLong(long value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    public static int compareLongs(long x, long y) {
        return (x < y) ? -1 : (x > y) ? 1 : 0;
    }

    public static final class EqualsEquivalence implements BiPredicate<Object, Object> {
        @Override
        public boolean test(Object a, Object b) {
            return equalsSafe(a, b);
        }
    }
}
