package ranges;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MapUtils {
    /** The indices from (inclusive) to until (exclusive). */
    public static IntRange range(int from, int until) {
        return RangesKt.until(from, until);
    }
}
