/*
 * Supplies the clock from ClockProvider.getUtcClock, with null rejected by
 * checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import java.time.Clock;

public final class ZonedClockProvider {
    public static Clock provideZonedClock() {
        return Preconditions.checkNotNullFromProvides(ClockProvider.INSTANCE.getUtcClock());
    }
}
