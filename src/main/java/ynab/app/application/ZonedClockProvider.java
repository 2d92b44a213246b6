package ynab.app.application;

import O5.c_2;

import java.time.Clock;

public final class ZonedClockProvider implements O5.d_2 {
    public static Clock provideZonedClock() {
        // Gives ClockProvider's UTC clock, unlike ClockProvider2, which gives the system clock.
        return c_2.c(ClockProvider.INSTANCE.getUtcClock());
    }
}
