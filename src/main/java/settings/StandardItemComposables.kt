/*
 * Supplies a reusable composable lambda with RowScope as its receiver, so it can only be invoked
 * inside a Row that supplies that scope.
 */
package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.Icons
import icons.privacyChoices
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.settings.items.SettingsIcon
import ynab.uicomponents.settings.items.SettingsText

/**
 * The lambda is created once with the object and shared by all callers, but stringResource runs on
 * each composition, so the label and icon description are looked up then rather than fixed at
 * creation.
 */
object StandardItemComposables {

  // Row content of a settings item: a label, a small gap, then the privacy choices icon.
  val standardItemLambda: @Composable RowScope.() -> Unit = {
    SettingsText(
      stringResource(UiStringIds.privacyChoicesLabel),
    )
    Spacer(Modifier.width(8.dp))
    SettingsIcon(
      Icons.privacyChoices,
      Modifier.size(32.dp),
      stringResource(UiStringIds.privacyChoicesIconDescription),
    )
  }
}
