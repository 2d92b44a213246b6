package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * A segment's proportion of the total width and its color.
 */
@Immutable
internal data class ResolvedColorSegment(
	val widthProportion: Float,
	val color: Color,
)
