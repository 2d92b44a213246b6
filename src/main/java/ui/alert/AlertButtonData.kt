package ui.alert

import androidx.compose.material.d_2

/**
 * Each alert will contain some number of actions at the bottom.
 */
class AlertButtonData(
  val title: String,
  val enabled: Boolean = true,
  val role: d_2? = null,
  val action: () -> Unit,
)
