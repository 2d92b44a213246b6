package ynab.overview.tabs.reflect.features.ageofmoney

import java.time.YearMonth

sealed interface AgeOfMoneyAction {
    /** A month tapped on the age of money graph. */
    data class SelectMonth(val month: YearMonth) : AgeOfMoneyAction
}
