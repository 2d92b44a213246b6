package device.fingerprint;

/**
 * The starting bounds cover the whole globe: longitude -180..180 and latitude -90..90. Grid
 * lookups narrow them step by step.
 */
public final class GeoGrid {
    public static final Double[] longGridSegments;
    public static final Double[] latGridSegments;
    public static final GridIndexer grid = new GridIndexer();
    public static final GeoLock lock = new GeoLock();

    public static final class GeoLock {}

    static {
        longGridSegments = new Double[] {Double.valueOf(-180.0d), Double.valueOf(180.0d)};
        latGridSegments = new Double[] {Double.valueOf(-90.0d), Double.valueOf(90.0d)};
    }
}
