/*
 * Derives a YearMonth from the given Clock through ClockProvider.getYearMonth, with a null result
 * rejected by checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import java.time.Clock;
import java.time.YearMonth;

public final class YearMonthProvider {
    public static YearMonth provideYearMonth(Clock systemClock) {
        return Preconditions.checkNotNullFromProvides(ClockProvider.INSTANCE.getYearMonth(systemClock));
    }
}
