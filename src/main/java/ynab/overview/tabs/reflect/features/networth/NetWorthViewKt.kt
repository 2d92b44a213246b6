/*
 * Renders the net worth screen by handing the view state and month-tap callback to NetWorthCard
 * and filling its content slot with a centered header. The header text comes from the state's
 * supertitle and title, which are resolved inside composition.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.reflection.ui.ReflectionHeader
import java.time.YearMonth

@Composable
fun NetWorthView(
  viewState: ViewState2,
  onMonthTapped: (YearMonth) -> Unit,
  modifier: Modifier = Modifier,
) {
  NetWorthCard(
    viewState = viewState,
    onMonthTapped = onMonthTapped,
    modifier = modifier,
  ) {
    // The 16dp horizontal padding and the 24dp top and 16dp bottom padding are applied one after
    // the other around the header.
    val titleAndContentPadding = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .padding(horizontal = 16.dp)
      .padding(top = 24.dp, bottom = 16.dp)

    ReflectionHeader(
      supertitle = viewState.supertitle.resolveComposable(),
      title = viewState.title.resolveComposable(),
      textAlign = TextAlign.Center,
      modifier = titleAndContentPadding,
    )
  }
}
