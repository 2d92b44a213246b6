package ynab.app.categorydetails.ui.composables

import androidx.compose.ui.unit.dp
import app.keys.AppSpacing

/** The category details screen's outer padding and the gaps between its sections and buttons. */
val contentPadding = AppSpacing.contentPadding()
val mediumSpacing = AppSpacing.spacingMedium()
val standardSpacing = 8.dp
