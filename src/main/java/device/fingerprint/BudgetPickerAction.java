package device.fingerprint;

import java.util.HashMap;
import java.util.Map;

/**
 * The location accuracy codes: each accuracy rounded to one significant digit (1..9, 10..90, ...,
 * 1000000..9000000, 10000000) has the code of its place in that order (0..63); 0xff (unknown) keeps 0xff.
 */
public final class BudgetPickerAction {
    public static final Map<Integer, Integer> cache = new HashMap<>();

    static {
        int code = 0;
        for (int scale = 1; scale < 10000000; scale *= 10) {
            for (int digit = 1; digit <= 9; digit++) {
                cache.put(digit * scale, code++);
            }
        }
        cache.put(10000000, code);
        cache.put(0xff, 0xff);
    }
}
