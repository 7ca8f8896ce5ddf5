package common.util;

/**
 * App-wide values: the city of the last location fix.
 */
public class Globals {
    public static String locatedCity;
}
