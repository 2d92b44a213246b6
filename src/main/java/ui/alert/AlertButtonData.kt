package ui.alert

import androidx.compose.material.ButtonColors

/**
 * Each alert will contain some number of actions at the bottom.
 */
class AlertButtonData(
  val title: String,
  val enabled: Boolean = true,
  val role: ButtonColors? = null,
  val action: () -> Unit,
)
