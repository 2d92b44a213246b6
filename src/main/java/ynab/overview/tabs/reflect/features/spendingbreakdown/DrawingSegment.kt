package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * A fully-interpreted representation of a segment
 */
@Immutable
internal data class DrawingSegment(
	val startPx: Int,
	val endPx: Int,
	val color: Color,
)
