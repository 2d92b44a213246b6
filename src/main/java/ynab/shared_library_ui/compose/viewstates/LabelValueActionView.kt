/*
 * Renders a LabelValueActionViewState as a tappable LabeledField row. A tap becomes
 * UiAction.ItemSelected carrying the view state's identifier and action descriptor, which is
 * passed to onAction.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.LabelValueActionViewState
import ynab.uicomponents.rows.LabeledField

/**
 * background is appended after the caller's modifiers, so any padding the caller adds lies outside
 * the colored area.
 */
@Composable
private fun LabelValueRow(
  label: String,
  value: String,
  icon: ImageVector?,
  onTap: () -> Unit,
  modifier: Modifier = Modifier
) = LabeledField(
  label = label,
  onClick = onTap,
  modifier = modifier.background(colorResource(id = AppColors.background)),
  value = value,
  leadingIcon = icon
)

/**
 * The icon is supplied by the caller rather than read from viewState.
 */
@Composable
fun LabelValueActionView(
  viewState: LabelValueActionViewState,
  icon: ImageVector?,
  onAction: (UiAction) -> Unit,
  modifier: Modifier = Modifier
) = LabelValueRow(
  label = viewState.label,
  value = viewState.value,
  icon = icon,
  onTap = { onAction(UiAction.ItemSelected(viewState.identifier, viewState.actionDescriptor)) },
  modifier = modifier
)
