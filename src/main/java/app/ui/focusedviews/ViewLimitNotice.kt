package app.ui.focusedviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.R

/**
 * Says why New view is disabled: the budget already has as many focused views as it may.
 */
@Composable
internal fun ViewLimitNotice(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.focused_views_limit_notice),
        modifier = modifier.fillMaxWidth(),
        color = colorResource(AppColors.secondaryText),
        style = TextStyles.TextStyle13Alt(),
    )
}
