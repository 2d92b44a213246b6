/*
 * Renders the age-of-money details screen and defines sample `DataAvailable` states built through
 * the same factory the view model uses. That factory takes a month list, the current month and the
 * selected month. `AgeOfMoneyDetailsScreen` first places the caller's content, then picks a branch
 * on the view state. Loading shows an empty chart-sized box, data shows `AgeOfMoneyGraph` inside
 * that same box, and no data shows a callout. `ContentBox` gives the loading and data branches the
 * same chart dimensions from `ChartDefaults`.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import evvinia.callout
import chart.ChartDefaults
import java.time.YearMonth
import ynab.app.StringIds
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme

/**
 * Nine months from April to December 2023, rising from 0 to 31, with the current and selected
 * month both December.
 */
val sampleStateFullYear = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 4), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 5), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 6), 3),
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 7),
        MonthlyAgeOfMoney(YearMonth.of(2023, 8), 15),
        MonthlyAgeOfMoney(YearMonth.of(2023, 9), 20),
        MonthlyAgeOfMoney(YearMonth.of(2023, 10), 27),
        MonthlyAgeOfMoney(YearMonth.of(2023, 11), 30),
        MonthlyAgeOfMoney(YearMonth.of(2023, 12), 31),
    ),
    YearMonth.of(2023, 12),
    YearMonth.of(2023, 12),
)

/**
 * Two-month history from July to August, with August as both the current and the selected month.
 */
val sampleStateAugust = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 22),
        MonthlyAgeOfMoney(YearMonth.of(2023, 8), 23),
    ),
    YearMonth.of(2023, 8),
    YearMonth.of(2023, 8),
)

/**
 * Same as the August sample plus September at 25, which is current and selected.
 */
val sampleStateSeptember = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 22),
        MonthlyAgeOfMoney(YearMonth.of(2023, 8), 23),
        MonthlyAgeOfMoney(YearMonth.of(2023, 9), 25),
    ),
    YearMonth.of(2023, 9),
    YearMonth.of(2023, 9),
)

/**
 * Same nine months as the full-year sample, but the selection is September while the current month
 * is December, so the selection sits behind the latest month.
 */
val sampleStateSeptemberEnd = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 4), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 5), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 6), 3),
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 7),
        MonthlyAgeOfMoney(YearMonth.of(2023, 8), 15),
        MonthlyAgeOfMoney(YearMonth.of(2023, 9), 20),
        MonthlyAgeOfMoney(YearMonth.of(2023, 10), 27),
        MonthlyAgeOfMoney(YearMonth.of(2023, 11), 30),
        MonthlyAgeOfMoney(YearMonth.of(2023, 12), 31),
    ),
    YearMonth.of(2023, 12),
    YearMonth.of(2023, 9),
)

/**
 * A single month whose value is 0, where current, selected, first and last month all coincide.
 */
val sampleStateJuly = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 0),
    ),
    YearMonth.of(2023, 7),
    YearMonth.of(2023, 7),
)

/**
 * Like the full-year sample except December repeats November's 30, so the last step is flat.
 */
val sampleStateDecember = AgeOfMoneyViewState.DataAvailable.create(
    listOf(
        MonthlyAgeOfMoney(YearMonth.of(2023, 4), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 5), 0),
        MonthlyAgeOfMoney(YearMonth.of(2023, 6), 3),
        MonthlyAgeOfMoney(YearMonth.of(2023, 7), 7),
        MonthlyAgeOfMoney(YearMonth.of(2023, 8), 15),
        MonthlyAgeOfMoney(YearMonth.of(2023, 9), 20),
        MonthlyAgeOfMoney(YearMonth.of(2023, 10), 27),
        MonthlyAgeOfMoney(YearMonth.of(2023, 11), 30),
        MonthlyAgeOfMoney(YearMonth.of(2023, 12), 30),
    ),
    YearMonth.of(2023, 12),
    YearMonth.of(2023, 12),
)

/**
 * A graphical component which presents a given Age of money state.
 */
@Composable
fun AgeOfMoneyDetailsScreen(
    viewState: AgeOfMoneyViewState,
    onSelectMonth: ((month: YearMonth) -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caller's content is invoked before the state branch, so it always sits above the
        // graph, placeholder or callout.
        content.invoke()

        when (viewState) {
            AgeOfMoneyViewState.Loading -> {
                // Called with no content, the box stays empty but reserves the chart's size while
                // loading.
                ContentBox()
            }

            is AgeOfMoneyViewState.DataAvailable -> {
                ContentBox {
                    // `onSelectMonth` is forwarded unchanged, including when it is null.
                    AgeOfMoneyGraph(
                        viewState.graphViewState,
                        onSelectMonth,
                        Modifier
                            .fillMaxWidth()
                            .padding(end = 4.dp),
                    )
                }
            }

            AgeOfMoneyViewState.NoDataAvailable -> {
                // The callout is not wrapped in `ContentBox`, so its size follows its own content
                // rather than the chart dimensions.
                callout(
                    role = CalloutRole.Primary,
                    theme = CalloutTheme.Subtle,
                    layout = CalloutLayout.Horizontal,
                    modifier = Modifier.padding(16.dp),
                    title = stringResource(StringIds.age_of_money_no_data_heading),
                    body = stringResource(StringIds.age_of_money_no_data_description),
                )
            }
        }
    }
}

@Composable
private fun ContentBox(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    // Because padding comes before width in the chain, `ChartDefaults.width` sizes the area inside
    // the padding and the padding adds to the outer width.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(ChartDefaults.padding)
            .width(ChartDefaults.width),
        contentAlignment = Alignment.Center,
    ) {
        // A null content lambda leaves the box empty.
        content?.invoke()
    }
}
