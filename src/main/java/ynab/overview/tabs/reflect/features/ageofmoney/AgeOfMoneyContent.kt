/*
 * Chooses the header drawn inside AgeOfMoneyDetailsScreen from the view state, and passes the
 * state and month-tap callback to that screen unchanged. Loading still draws a header with blank
 * texts, NoDataAvailable draws none, and DataAvailable resolves its two UiText values to strings.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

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
fun AgeOfMoneyContent(
    viewState: AgeOfMoneyViewState,
    onMonthTapped: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    AgeOfMoneyDetailsScreen(
        viewState = viewState,
        onSelectMonth = onMonthTapped,
        modifier = modifier,
    ) {
        // The branches cover every subtype of the sealed interface, so a new state fails to
        // compile until a branch is added here.
        when (viewState) {
            AgeOfMoneyViewState.Loading -> AgeOfMoneyHeader("", "")

            AgeOfMoneyViewState.NoDataAvailable -> Unit

            is AgeOfMoneyViewState.DataAvailable ->
                AgeOfMoneyHeader(
                    supertitle = viewState.supertitle.resolveComposable(),
                    title = viewState.title.resolveComposable(),
                )
        }
    }
}

@Composable
private fun AgeOfMoneyHeader(
    supertitle: String,
    title: String,
    modifier: Modifier = Modifier,
) {
    // TextAlign.Center is passed by position as the third argument, and the paddings give 16dp on
    // the sides, 24dp above and 16dp below.
    ReflectionHeader(
        supertitle = supertitle,
        title = title,
        TextAlign.Center,
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 16.dp),
    )
}
