/*
 * Renders a balance warning as an inset column with a header, and picks the body from the
 * warning's subtype: a padded text message for MessageWarning, or CategoryDetailsContent for
 * UpcomingTransactionsWarning. The header title is read from the warning itself.
 */
package app.categorydetails.ui

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.budget.warning.BalanceWarning
import app.keys.AppColors
import app.keys.TextStyles
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ynab.app.StringIds2
import ynab.app.categorydetails.ui.composables.CategoryDetailsContent
import ynab.ui_utils.UiText

// Sample message warning state.
private val previewState = BalanceWarning.MessageWarning(UiText.UiTextResource(StringIds2.warningAmountMessage, "\$100.00"))

/**
 * The caller's modifier goes on the outer Column. The inner column always carries the fixed test
 * tag, so UI tests find it whatever modifier is passed in.
 */
@Composable
fun InfoWarningSection(viewState: BalanceWarning, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The header title is the string resource whose id the warning holds in severityColor. The
        // header background is always AppColors.backgroundColor.
        InsetColumnWithHeader(
            modifier = Modifier.testTag("info-warning-section"),
            backgroundColor = AppColors.backgroundColor,
            viewState = InsetColumnHeaderViewState(
                title = stringResource(viewState.severityColor),
            ),
            content = {
                when (viewState) {
                    is BalanceWarning.MessageWarning -> InfoWarningText(viewState)
                    is BalanceWarning.UpcomingTransactionsWarning -> CategoryDetailsContent(viewState)
                }
            },
        )
    }
}

/**
 * Draws the message at full width, with 16 dp of padding on every side and a height that fits the
 * text. The message UiText is turned into a string during composition by resolveComposable.
 */
@Composable
private fun InfoWarningText(viewState: BalanceWarning.MessageWarning, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        val message = viewState.message
        Text(
            text = message.resolveComposable(),
            modifier = Modifier
                .padding(Dp(16f))
                .wrapContentHeight()
                .fillMaxWidth(),
            color = colorResource(AppColors.infoTextColor),
            style = TextStyles.textStyle16Alt,
        )
    }
}
