package device.fingerprint;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.regex.Matcher;

import kotlin.Pair;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Collects the smaller signal set: uptime, stored time pair, memory and orientation.
 */
public final class LightSignals extends SignalCollector {
    public final io.castle.highwind.android.d_2 packageInfo;
    public final io.castle.highwind.android.c_2 systemInfo;

    public LightSignals(Context context, String requestToken) {
        super(requestToken);
        this.systemInfo = new io.castle.highwind.android.c_2(context);
        this.packageInfo = new io.castle.highwind.android.d_2(context);
    }

    @Override
    public final SignalResult collect() {
        ArrayList signals = new ArrayList<String>();

        // Uptime in minutes
        String uptime = String.valueOf((int) (SystemClock.elapsedRealtime() / 1000 / 60));
        addEntry(signals, new SignalEntry(0, uptime, 5));

        // Start the background time lookup if no one holds the lock
        io.castle.highwind.android.d_2 packageInfo = this.packageInfo;
        // Only the caller that takes the lock starts the coroutine. Other callers go on with
        // whatever packageInfo.d holds right now.
        if (packageInfo.e.tryLock(null)) {
            kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new io.castle.highwind.android.j_2(packageInfo, null));
        }
        Pair systemTimes = packageInfo.d;
        // Both pair values are divided by 1,000,000. While packageInfo.d is null, entries 1 and 2
        // are sent as null.
        String uptimeAtStoppage = (systemTimes != null) ?
                Long.valueOf(((Number) systemTimes.getSecond()).longValue() / 1_000_000).toString() : null;
        addEntry(signals, new SignalEntry(1, uptimeAtStoppage, 5));

        Pair systemTimes2 = packageInfo.d;
        String sessionUptime = (systemTimes2 != null) ?
                String.valueOf(((Number) systemTimes2.getFirst()).longValue() / 1_000_000) : null;
        addEntry(signals, new SignalEntry(2, sessionUptime, 5));

        // Memory in MiB
        String memInfo = this.systemInfo.b("/proc/meminfo");
        Matcher matcher = this.systemInfo.c.matcher(memInfo);
        String memKb;
        String availableMemory;
        if (matcher.find() && (memKb = matcher.group(1)) != null) {
            // Integer division of the kB count, so the fraction is dropped: 3000000 gives 2929.
            availableMemory = String.valueOf(Integer.parseInt(memKb) / 1024);
        } else {
            availableMemory = "0";
        }
        addEntry(signals, new SignalEntry(3, availableMemory, 5));

        int orientation = this.systemInfo.a.getResources().getConfiguration().orientation;
        // Orientation 1 (portrait) maps to 1 and 2 (landscape) maps to 4. Every other value maps
        // to 0.
        Integer deviceOrientation = orientation != 1 ? orientation != 2 ? 0 : 4 : 1;
        addEntry(signals, new SignalEntry(4, deviceOrientation, 4));

        return this.build((String[]) signals.toArray(new String[0]));
    }
}
