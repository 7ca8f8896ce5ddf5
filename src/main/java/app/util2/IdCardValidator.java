package app.util2;

/**
 * Mainland ID card number check: 18 characters, 17 digits and a check character (digit or X)
 * that matches the weighted sum of the digits.
 */
public class IdCardValidator {
    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    public static final String CHECKS = "10X98765432";

    public static String formatNickname(String name) {
        return format(name);
    }

    public static boolean isValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** A nickname shown to others: a mobile number keeps only its first 3 and last 4 digits. */
    public static String filter(String name) {
        if (name == null) {
            return "";
        }
        return name.matches("1\\d{10}") ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }

    public static String format(String name) {
        return filter(name);
    }

    public static String formatName(String name) {
        return filter(name);
    }
}
