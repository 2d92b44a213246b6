/*
 * Hosts the view-based AgeOfMoneyChart in Compose. The chart is built with the month-tap listener,
 * and later graph states are pushed into that same chart.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewState.DataAvailable
import java.time.YearMonth

@Composable
fun AgeOfMoneyGraph(
    graphViewState: DataAvailable.GraphViewState,
    onMonthTapped: ((YearMonth) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The factory runs when the view is first created, and update then hands each new graph state
    // to the existing chart instead of rebuilding it.
    AndroidView(
        factory = { context -> createGraphView(onMonthTapped, context) },
        modifier = modifier,
        update = { graph -> bindGraphState(graphViewState, graph) },
    )
}

private fun createGraphView(
    onMonthTapped: ((YearMonth) -> Unit)?,
    context: Context,
) = AgeOfMoneyChart(context).apply {
    setOnMonthTapListener(onMonthTapped)
}

private fun bindGraphState(
    graphViewState: DataAvailable.GraphViewState,
    graph: AgeOfMoneyChart,
) {
    graph.setGraphState(graphViewState)
}
