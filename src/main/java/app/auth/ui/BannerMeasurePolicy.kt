/*
 * Measures BannerLayout's slots in a set order: lower content at full constraints, then the upper
 * column in the height left over, then the banner in what remains after both and a 16dp gap.
 * Placement stacks them centered, drops the banner when 64dp or less remain, and pins the lower
 * content to the bottom.
 */
package app.auth.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal object BannerMeasurePolicy : MultiContentMeasurePolicy {
    override fun MeasureScope.measure(
        measureables: List<List<Measurable>>,
        constraints: Constraints,
    ): MeasureResult {
        // Gap below the banner, also reserved when sizing it.
        val verticalPadding = 16.dp.roundToPx()
        val lowerPlaceables = measureables[2]
            .map { it.measure(constraints) }

        // The upper content may only use the height left over by the lower content.
        var adjustedConstraints = constraints
        // Each lower child's height is subtracted in turn, with minHeight reset to 0, so the upper
        // column may be any height up to the remainder.
        for (labelMeasurable in lowerPlaceables) {
            adjustedConstraints = adjustedConstraints.copy(
                minHeight = 0,
                maxHeight = adjustedConstraints.maxHeight - labelMeasurable.height,
            )
        }

        val upperPlaceables = measureables[1]
            .map { it.measure(adjustedConstraints) }
        // Example: maxHeight 800px, gap 48px, upper 300px, lower 100px gives 452 here, then 352
        // below as the most height the banner may take.
        val logoMaxWidth = constraints.maxHeight - verticalPadding - upperPlaceables.sumOf { it.height }

        val labelMaxWidth = logoMaxWidth - lowerPlaceables.sumOf { it.height }

        // Negative space is clamped to 0 so measuring still succeeds; such a banner is then not
        // placed.
        val bannerPlaceable = measureables[0]
            .first()
            .measure(constraints.copy(minHeight = 0, maxHeight = Integer.max(0, labelMaxWidth)))

        // Always takes the full incoming maximum width and height.
        return layout(
            width = constraints.maxWidth,
            height = constraints.maxHeight,
            alignmentLines = emptyMap(),
        ) {
            placeChildren(
                labelMaxWidth = labelMaxWidth,
                thisLayout = this@measure,
                bannerPlaceable = bannerPlaceable,
                verticalPadding = verticalPadding,
                upperPlaceables = upperPlaceables,
                constraints = constraints,
                lowerPlaceables = lowerPlaceables,
                layoutScope = this,
            )
        }
    }

    private fun placeChildren(
        labelMaxWidth: Int,
        thisLayout: MeasureScope,
        bannerPlaceable: Placeable,
        verticalPadding: Int,
        upperPlaceables: List<Placeable>,
        constraints: Constraints,
        lowerPlaceables: List<Placeable>,
        layoutScope: Placeable.PlacementScope,
    ) {
        // Running top edge, shared by placeItem across all three groups.
        var nextY = 0
        // Centers the item horizontally and stacks it below the previous one.
        fun placeItem(measurable: Placeable) {
            with(layoutScope) {
                // placeRelative mirrors x in right-to-left layouts.
                measurable.placeRelative(
                    (constraints.maxWidth - measurable.width) / 2,
                    nextY,
                )
            }
            nextY += measurable.height
        }

        // The banner is only shown when more than 64dp are left for it.
        if (labelMaxWidth > with(thisLayout) { 64.dp.roundToPx() }) {
            placeItem(bannerPlaceable)
            // Since the banner fits in labelMaxWidth, banner, gap, upper and lower together never
            // exceed maxHeight, so the bottom-pinned lower content does not overlap them.
            nextY += verticalPadding
        }

        upperPlaceables.forEach { item ->
            placeItem(item)
        }

        // The lower content is pinned to the bottom.
        nextY = constraints.maxHeight - lowerPlaceables.sumOf { it.height }
        lowerPlaceables.forEach { item ->
            placeItem(item)
        }
    }
}
