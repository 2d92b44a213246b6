package ynab.app.application;

import O5.c_2;

import java.time.Clock;

public final class ClockProvider2 implements O5.d_2 {
    public static Clock provideClock() {
        // Keeps no cache. Each call asks ClockProvider for its system clock again.
        return c_2.c(ClockProvider.INSTANCE.getSystemClock());
    }
}
