package ynab.app.application;

import O5.c_2;

import java.time.Clock;
import java.time.YearMonth;

public final class YearMonthProvider implements O5.d_2 {
    public static YearMonth provideYearMonth(Clock systemClock) {
        // Uses the clock the caller passes in, not the one from ClockProvider2.
        return c_2.c(ClockProvider.INSTANCE.getYearMonth(systemClock));
    }
}
