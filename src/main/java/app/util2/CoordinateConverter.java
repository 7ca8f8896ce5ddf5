/*
 * Both methods derive the same radius z and angle theta from the point, then each returns one
 * component, so call both with the same pair.
 */
package app.util2;

/**
 * Converts an AMap (GCJ-02) fix to BD-09 coordinates, one component at a time.
 */
public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Latitude comes first here, while DistanceUtil takes longitude first.
     */
    public static double convertLatitude(double latitude, double longitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return z * Math.sin(theta) + 0.006;
    }

    public static double convertLongitude(double latitude, double longitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return z * Math.cos(theta) + 0.0065;
    }
}
