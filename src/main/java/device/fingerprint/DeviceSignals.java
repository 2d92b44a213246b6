package device.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Builds the full device signal list: one entry per signal, each tagged with a fixed type id and a
 * value type. The sensor entries 20–22 and the location entries 23 and 28 are optional, so the
 * entry count varies between calls.
 */
public final class DeviceSignals extends SignalCollector {
    public final Context context;
    public final io.castle.highwind.android.d_2 packageInfo;
    public final io.castle.highwind.android.c_2 systemInfo;
    public final int projectId;
    public final SensorConfig sensors;

    public DeviceSignals(Context context, String requestToken, SensorConfig sensors, int projectId) {
        super(requestToken);
        this.context = context;
        this.sensors = sensors;
        this.projectId = projectId;
        this.systemInfo = new io.castle.highwind.android.c_2(context);
        this.packageInfo = new io.castle.highwind.android.d_2(context);
    }

    @Override
    public final SignalResult collect() {
        ArrayList signals = new ArrayList<String>();  // signals to be fingerprinted
        // Keeps only bit 2 of the flags, so this entry is always 0 or 4.
        Integer isDebugBinary = packageInfo.a() & 0b100;  // 0
        addEntry(signals, new SignalEntry(0, isDebugBinary, 4));

        String deviceModel = systemInfo.h;  // 1
        addEntry(signals, new SignalEntry(1, deviceModel, 5));

        // conf locale
        String systemLocale = Locale.getDefault().toLanguageTag();  // 2
        addEntry(signals, new SignalEntry(2, systemLocale, 5));

        // Total memory in GiB
        String memInfo = systemInfo.b("/proc/meminfo");
        Matcher memMatcher = systemInfo.b.matcher(memInfo);
        String memKb;
        double memGb;
        // Group 1 is taken as a kB count. 8000000 kB gives 8000000 / 1024 / 1024 ≈ 7.63. If there
        // is no match, 0.0 is sent instead.
        if (memMatcher.find() && (memKb = memMatcher.group(1)) != null) {
            memGb = Integer.parseInt(memKb) / 1024.0 / 1024.0;
        } else {
            memGb = 0.0;
        }
        Double memorySize = memGb;  // 3
        addEntry(signals, new SignalEntry(3, memorySize, 7));

        // Screen size in dp, 15 bits per side
        io.castle.highwind.android.e_2.a_2 displays = io.castle.highwind.android.e_2.a;
        DisplayMetrics metrics = displays.a(systemInfo.a);
        // Pixels are divided by density to get dp. For example, 1080 px at density 2.625 gives 411
        // dp.
        int width = (int) (metrics.widthPixels / metrics.density) & 0x7fff;
        DisplayMetrics heightMetrics = displays.a(systemInfo.a);
        int height = (int) (heightMetrics.heightPixels / heightMetrics.density) & 0x7fff;
        // Setting the top bit makes each side exactly two bytes. For example, 411 becomes 0x819b,
        // so the entry reads "819b" followed by the height.
        String resolution = (HexUtils.toHexPadded(width | 0x8000, 2) +
                HexUtils.toHexPadded(height | 0x8000, 2));  // 4
        addEntry(signals, new SignalEntry(4, resolution, 8));

        String cpuInfo = systemInfo.b("/proc/cpuinfo");
        Matcher cpuMatcher = systemInfo.d.matcher(cpuInfo);
        int cores = 0;
        // Every regex match counts as one core, so text with no matches gives 0.
        while (cpuMatcher.find()) {
            cores++;
        }
        Integer cpuCoreCount = cores;  // 5
        addEntry(signals, new SignalEntry(5, cpuCoreCount, 6));
        Integer processorCount = systemInfo.f;  // 6
        addEntry(signals, new SignalEntry(6, processorCount, 6));
        Double dispDensity = (double) io.castle.highwind.android.e_2.a.a(systemInfo.a).density;  // 7
        addEntry(signals, new SignalEntry(7, dispDensity, 7));

        String platform = packageInfo.b;  // 8
        addEntry(signals, new SignalEntry(8, platform, 8));

        String buildVersion = systemInfo.i;  // 9
        addEntry(signals, new SignalEntry(9, buildVersion, 5));

        String buildNumber = systemInfo.c();  // 10
        addEntry(signals, new SignalEntry(10, buildNumber, 8));

        String sdkVersion = Build.VERSION.RELEASE;  // 11
        addEntry(signals, new SignalEntry(11, sdkVersion, 5));

        String sdkPlatform = "Android";  // 12
        addEntry(signals, new SignalEntry(12, sdkPlatform, 5));

        String networkOperator = ((TelephonyManager) packageInfo.c.getSystemService("phone")).getNetworkOperatorName();  // 13
        addEntry(signals, new SignalEntry(13, networkOperator, 5));

        TelephonyManager telephony = (TelephonyManager) packageInfo.c.getSystemService("phone");
        // The country is read only when the phone type is 1 (GSM). For other phone types the entry
        // is null.
        String networkCountry = telephony.getPhoneType() == 1 ? telephony.getNetworkCountryIso() : null;  // 14
        addEntry(signals, new SignalEntry(14, networkCountry, 5));

        PackageManager packageManager = packageInfo.c.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // This looks up the running app's own package. A lookup failure is treated as
            // impossible and becomes an AssertionError instead of a checked exception.
            applicationInfo = packageInfo.c.getPackageManager().getApplicationInfo(packageInfo.c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Package not found: " + packageInfo.c.getPackageName());
        }
        String packageLabel = packageManager.getApplicationLabel(applicationInfo).toString();  // 15
        addEntry(signals, new SignalEntry(15, packageLabel, 5));

        PackageInfo appPackageInfo;
        try {
            appPackageInfo = packageInfo.c.getPackageManager().getPackageInfo(packageInfo.c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Package not found: " + packageInfo.c.getPackageName());
        }
        String packageVersion = appPackageInfo.versionName;  // 17
        addEntry(signals, new SignalEntry(17, packageVersion, 5));

        // A null receiver returns the sticky battery intent without registering anything. For
        // example, level 45 and scale 100 give 45.
        Intent batteryIntent = systemInfo.a.registerReceiver(null,
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        Integer batteryLevelPercent = (int) ((float) (batteryIntent != null ? batteryIntent.getIntExtra("level", -1) : -1)
                / (batteryIntent != null ? batteryIntent.getIntExtra("scale", -1) : -1) * 100);  // 18
        addEntry(signals, new SignalEntry(18, batteryLevelPercent, 6));

        Intent statusIntent = systemInfo.a.registerReceiver(null,
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int status = statusIntent != null ? statusIntent.getIntExtra("status", -1) : -1;
        int state;
        if (status != 2) {
            if (status != 1) {
                if (status == 2) {
                    state = 1;
                } else if (status == 5) {
                    state = 2;
                } else if ((statusIntent != null ? statusIntent.getIntExtra("plugged", -1) : -1) == 0) {
                    state = 3;
                } else {
                    state = 0;
                }
            } else {
                state = 0;
            }
        } else {
            state = 1;
        }
        // Masking keeps the state within 0..3, which fits the 4-type entry.
        Integer batteryState = state & 3;  // 19
        addEntry(signals, new SignalEntry(19, batteryState, 4));

        // Encoded request token, prefixed with its length
        Integer[] requestTokenSplit = ByteSplitter.splitter.split(this.request, 512);
        // The length prefix uses the fewest whole bytes that hold the part count. 300 parts need 9
        // bits, so 2 bytes give "02" + "012c" + data. A count of 0 gives "00" with no length
        // bytes.
        int numOfBytes = (int) Math.ceil((float)(32 - Integer.numberOfLeadingZeros(requestTokenSplit.length)) / 8);
        if (numOfBytes > 6) {
            HexUtils.toHexByte(0x00);
        }
        String hexVal = (HexUtils.toHexByte(numOfBytes) +
                HexUtils.toHexPadded(requestTokenSplit.length, numOfBytes) +
                HexUtils.bytesToHex(requestTokenSplit));
        addEntry(signals, new SignalEntry(24, hexVal, 8));

        // Each sensor entry is added only when that sensor has a reading.
        if (this.sensors.has(4)) {
            Double pressureVal = this.sensors.read(4);
            addEntry(signals, new SignalEntry(20, pressureVal, 7));
        }

        if (this.sensors.has(1)) {
            Double gravityVal = this.sensors.read(1);
            addEntry(signals, new SignalEntry(21, gravityVal, 7));
        }

        if (this.sensors.has(2)) {
            Double accelerometerVal = this.sensors.read(2);
            addEntry(signals, new SignalEntry(22, accelerometerVal, 7));
        }

        Location location = this.sensors.location;
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // An accuracy of exactly 0.0 is treated as unknown. Any other accuracy is rounded up
            // to whole units.
            Integer precision = (!(location.getAccuracy() == 0.0F)) ?
                    (int)Math.ceil(location.getAccuracy()) :
                    null;
            String geoProvider = location.getProvider();
            Integer provider = null;
            if (geoProvider != null) {
                switch (geoProvider) {
                    case "fused":
                        provider = 1;
                        break;
                    case "gps":
                        provider = 0;
                        break;
                    case "passive":
                        provider = 3;
                        break;
                    case "network":
                        provider = 2;
                        break;
                }
            }

            Integer[] precisionBytes;
            if (precision == null) {
                // With no precision, there is a single marker byte 0xb0. With a precision there
                // are two bytes: marker 0xa0 followed by a code from the cache.
                precisionBytes = new Integer[] {176};
            } else {
                precisionBytes = new Integer[2];
                for (int i=0; i<2; i++) {
                    Integer p;
                    if (i == 0) p = 160;
                    else if (
                       (p = BudgetPickerAction.cache.get(precision)) == null
                    ) {
                       // Round to one significant digit before looking up the code
                       if (precision >= 0) {
                           // Rounds to one significant digit: 347 becomes 300 and 85 becomes 90.
                           // Values of 1..10 stay as they are, 0 becomes 1, and anything above
                           // 10000000 is capped there.
                           p = precision > 10 ?
                               (precision > 10000000 ? 10000000 :
                                Double.valueOf(Math.pow(10, (String.valueOf(precision).length() - 1))).intValue() * Double.valueOf(
                                        Math.rint((float) precision / Math.pow(10, (String.valueOf(precision).length() - 1)))).intValue()
                               ) : precision == 0 ? 1 : precision;
                       } else {
                           // A negative precision maps to the lookup key 0xff.
                           p = 0xff;
                       }

                       p = ((Number) BudgetPickerAction.cache.get(p)).intValue();
                    }
                    precisionBytes[i] = p;
                }
            }
            // Low nibble of the first byte carries the location provider
            precisionBytes[0] = precisionBytes[0] & 0b11110000 | (provider == null ? 0xF : provider & 0b1111);
            Double[] longGridSegments = GeoGrid.longGridSegments;
            Double[] latGridSegments = GeoGrid.latGridSegments;
            // Five nested 16x16 grid cells, one byte each
            Integer[] localGridFlatIndexes = new Integer[5];
            // Each level splits the cell chosen by the previous level into 16 by 16. Starting from
            // the whole globe, this gives five bytes of cell index x*16+y.
            for (int i=0; i<5; i++) {
                GridIndexer grid = GeoGrid.grid;
                Object[] gridPosLat = grid.locate(latGridSegments, lat);
                int x = (int) gridPosLat[0];
                latGridSegments = (Double[]) gridPosLat[1];

                Object[] gridPosLong = grid.locate(longGridSegments, lon);
                int y = (int) gridPosLong[0];
                longGridSegments = (Double[]) gridPosLong[1];

                localGridFlatIndexes[i] = x * 16 + y;
            }
            // The encoded bytes are the precision bytes (one or two) followed by the five grid
            // bytes.
            Integer[] gridBytes = kotlin.collections.ArraysKt.plus(
                    precisionBytes,
                    localGridFlatIndexes);
            String geoBinaryHash = Base64Codec.encoder.encode(gridBytes);
            addEntry(signals, new SignalEntry(23, geoBinaryHash, 5));

            // Location timestamp
            int seconds = (int) ((location.getTime() / 1000) - 1535000000);
            int x = Math.max(Math.min(seconds, 0x0fffffff), 0);
            String timestamp = (HexUtils.toHexByte(x >> 24) +
                    HexUtils.toHexByte(seconds >> 16) +
                    HexUtils.toHexByte(x >> 8) +
                    HexUtils.toHexByte(seconds));
            addEntry(signals, new SignalEntry(28, timestamp, 8));
        }

        Integer globalProjectId = projectId;
        addEntry(signals, new SignalEntry(25, globalProjectId, 4));
        String sdkIdentifier = packageInfo.a;
        addEntry(signals, new SignalEntry(26, sdkIdentifier, 5));
        String packageSignature = packageInfo.c(context);
        addEntry(signals, new SignalEntry(27, packageSignature, 5));

        // Boot timestamp
        long timestampMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        int seconds = (int) (timestampMs / 1000 - 1535000000);
        int timestampPrefix = Math.max(Math.min(seconds, 0x0fffffff), 0);
        String timestamp = (HexUtils.toHexByte(timestampPrefix >> 24) +
                HexUtils.toHexByte(seconds >> 16) +
                HexUtils.toHexByte(timestampPrefix >> 8) +
                HexUtils.toHexByte(seconds));
        addEntry(signals, new SignalEntry(31, timestamp, 8));

        return this.build((String[]) signals.toArray(new String[0]));
    }
}
