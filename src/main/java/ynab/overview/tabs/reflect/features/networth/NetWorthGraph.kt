/*
 * Hosts the view-based NetWorthChart inside Compose through AndroidView.
 */
package ynab.overview.tabs.reflect.features.networth

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.time.YearMonth

@Composable
fun NetWorthGraph(
    graphViewState: ViewState2.DataAvailable.GraphViewState,
    onMonthTapped: ((YearMonth) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // factory runs only when the view is created, so the tap listener given at that moment stays
    // set. update runs again on recomposition and pushes the current graphViewState into the
    // chart.
    AndroidView(
        factory = { context -> createGraphView(onMonthTapped, context) },
        modifier = modifier,
        update = { graph -> bindGraphState(graphViewState, graph) },
    )
}

private fun createGraphView(onMonthTapped: ((YearMonth) -> Unit)?, context: Context): NetWorthChart =
    NetWorthChart(context).apply {
        setOnMonthTapListener(onMonthTapped)
    }

private fun bindGraphState(graphViewState: ViewState2.DataAvailable.GraphViewState, graph: NetWorthChart) {
    graph.updateGraph(
        graphViewState = graphViewState,
    )
}
