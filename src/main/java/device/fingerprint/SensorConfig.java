package device.fingerprint;

import android.location.Location;

import java.util.Map;

/** The sensor readings (by kind: 1 gravity, 2 accelerometer, 4 pressure) and the last location, if any. */
public final class SensorConfig {
    public final Map<Integer, Double> readings;
    public final Location location;

    public SensorConfig(Map<Integer, Double> readings, Location location) {
        this.readings = readings;
        this.location = location;
    }

    public boolean has(int kind) {
        return readings.get(kind) != null;
    }

    public Double read(int kind) {
        return readings.get(kind);
    }
}
