package tw.com.pelvotix.apsmground.struct;

/**
 * Coordinate conversions for RTK base stations (WGS 84).
 */
public class RTKUtils {
    private static final double RE_WGS84 = 6378137.0;
    private static final double FE_WGS84 = 1.0 / 298.257223563;

    /**
     * Earth-centred, earth-fixed x, y, z in metres to {latitude, longitude} in degrees and the height above
     * the ellipsoid in metres.
     */
    public static double[] ecef2pos(double x, double y, double z) {
        double e2 = FE_WGS84 * (2.0 - FE_WGS84);
        double r2 = x * x + y * y;
        double zk = 0.0;
        double v = RE_WGS84;
        double zi = z;
        // iterate until the latitude settles
        for (int i = 0; i < 20 && Math.abs(zi - zk) >= 1E-4; i++) {
            zk = zi;
            double sinp = zk / Math.sqrt(r2 + zk * zk);
            v = RE_WGS84 / Math.sqrt(1.0 - e2 * sinp * sinp);
            zi = z + v * e2 * sinp;
        }
        double lat = r2 > 1E-12 ? Math.atan(zi / Math.sqrt(r2)) : (z > 0.0 ? Math.PI / 2.0 : -Math.PI / 2.0);
        double lon = r2 > 1E-12 ? Math.atan2(y, x) : 0.0;
        double height = Math.sqrt(r2 + zi * zi) - v;
        return new double[]{Math.toDegrees(lat), Math.toDegrees(lon), height};
    }
}
