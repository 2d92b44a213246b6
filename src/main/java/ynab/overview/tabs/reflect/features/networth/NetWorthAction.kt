package ynab.overview.tabs.reflect.features.networth

import java.time.YearMonth

sealed interface NetWorthAction {
    /** A month tapped on the net worth graph. */
    data class SelectMonth(val selectedYearMonth: YearMonth) : NetWorthAction
}
