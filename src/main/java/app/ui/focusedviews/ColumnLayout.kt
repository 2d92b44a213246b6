package app.ui.focusedviews

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.min

// Stacks the children vertically, aligned to the right edge. When their intrinsic heights
// exceed the available height, each child is limited to the height left after the last child.
internal object ColumnLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Measures each child's intrinsic height at the full width before any real measurement, so
        // the total can pick which constraints to use.
        val intrinsicHeights = measurables
            .map { measurable ->
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            }
        val contentHeight = intrinsicHeights.sum()
        // Example: maxHeight 500 and intrinsic heights 200, 150, 250 sum to 600, so each child is
        // measured with maxHeight 250 and minHeight 0.
        val placeables = if (contentHeight > constraints.maxHeight) {
            measurables
                .map { measurable ->
                    measurable.measure(constraints.copy(minHeight = 0, maxHeight = constraints.maxHeight - intrinsicHeights.last()))
                }
        } else {
            // Children that fit are measured with the parent's constraints unchanged.
            measurables
                .map { measurable ->
                    measurable.measure(constraints)
                }
        }
        // Height is the intrinsic total capped at maxHeight, not the measured heights, so the
        // example gives 500.
        return layout(
            width = constraints.maxWidth,
            height = min(constraints.maxHeight, contentHeight),
        ) {
            placeables.placeItems(constraints, this)
        }
    }

    private fun List<Placeable>.placeItems(
        constraints: Constraints,
        layout: Placeable.PlacementScope,
    ) {
        var offsetY = 0
        forEach { placeable ->
            with(layout) {
                // The x offset puts each child's right edge at maxWidth.
                placeable.place(constraints.maxWidth - placeable.width, offsetY)
            }
            // Children stack by measured height, which can total more than the layout height.
            offsetY += placeable.height
        }
    }
}
