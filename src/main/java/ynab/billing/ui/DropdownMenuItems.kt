/*
 * Holds fixed composable lambdas: two menu rows that each show one string resource in the
 * menu-item color, and a lambda that shows BillingScreen with getSampleState().
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.billing.ResourceIds

/**
 * Composable lambdas used for the billing dropdown menu items.
 */
internal object DropdownMenuItems {

  /**
   * The RowScope receiver lets this fill a row-shaped item slot. The two item lambdas differ only
   * in their string id.
   */
  val firstItemLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(ResourceIds.firstMenuItemText),
      color = colorResource(AppColors.MENU_ITEM_TEXT),
      style = TextStyles.textStyle13,
    )
  }

  val secondItemLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(ResourceIds.secondMenuItemText),
      color = colorResource(AppColors.MENU_ITEM_TEXT),
      style = TextStyles.textStyle13,
    )
  }

  /**
   * All three callbacks are empty, so taps in this rendering do nothing.
   */
  val menuLambda: @Composable () -> Unit = {
    BillingScreen(getSampleState(), {}, {}, {})
  }
}
