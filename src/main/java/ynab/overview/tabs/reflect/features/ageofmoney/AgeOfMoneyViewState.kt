/*
 * Models the three states of the age-of-money screen, and builds the data state from the monthly
 * ages, the current month and the selected month. The selected month decides both header texts and
 * is passed on with the full list in GraphViewState.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import app.reflection.ui.getMonthYearFormatter
import ynab.app.ArrayIds
import ynab.app.StringIds2
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney
import ynab.ui_utils.UiText
import java.time.YearMonth

sealed interface AgeOfMoneyViewState {
    data object Loading : AgeOfMoneyViewState

    data object NoDataAvailable : AgeOfMoneyViewState

    data class DataAvailable(
        val graphViewState: GraphViewState,
        val supertitle: UiText,
        val title: UiText,
    ) : AgeOfMoneyViewState {
        companion object {
            fun create(
                agesOfMoney: List<MonthlyAgeOfMoney>,
                currentMonth: YearMonth,
                selectedMonth: YearMonth,
            ): AgeOfMoneyViewState {
                // An empty list throws IllegalArgumentException, so empty data must be mapped to
                // another state before calling.
                require(agesOfMoney.isNotEmpty())

                // The current month gets a label resource, and any other month is shown as text
                // from getMonthYearFormatter.
                val supertitle =
                    if (selectedMonth == currentMonth) {
                        UiText.UiTextResource(StringIds2.currentMonthLabel)
                    } else {
                        UiText.UiTextPlain(getMonthYearFormatter().format(selectedMonth))
                    }

                // This throws NoSuchElementException when no entry has selectedMonth, and if
                // months repeat, the earliest entry in the list is used.
                val ageOfMoney = agesOfMoney.first { it.month == selectedMonth }

                // The age is both the plural quantity and the format argument, so 1 picks the
                // singular form and 12 the plural, each showing the number.
                val title =
                    UiText.UiTextPlural(
                        ArrayIds.ageOfMoneyTitle,
                        ageOfMoney.age,
                        ageOfMoney.age,
                    )

                return DataAvailable(
                    graphViewState =
                        GraphViewState(
                            agesOfMoney = agesOfMoney,
                            selectedMonth = selectedMonth,
                        ),
                    supertitle = supertitle,
                    title = title,
                )
            }
        }

        data class GraphViewState(
            val agesOfMoney: List<MonthlyAgeOfMoney>,
            val selectedMonth: YearMonth,
        )
    }
}
