/*
 * Supplies ClockProvider's system clock, throwing through checkNotNullFromProvides if it is null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import java.time.Clock;

public final class ClockProvider2 {
    public static Clock provideClock() {
        return Preconditions.checkNotNullFromProvides(ClockProvider.INSTANCE.getSystemClock());
    }
}
