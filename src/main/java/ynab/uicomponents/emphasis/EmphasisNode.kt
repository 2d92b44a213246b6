/*
 * Draws a coloured band with rounded ends along and just under the bottom edge of its content.
 * measure shrinks the content's height limit by the stroke width, reports that much extra height
 * and places the content at the top, leaving room below. draw fills an enlarged rounded outline
 * clipped to a strip around the bottom edge, then draws the content over it. Element.update
 * replaces color, strokeWidth and shape in place.
 */
package ynab.uicomponents.emphasis

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection

internal class EmphasisNode(
    var color: Color,
    var strokeWidth: Dp,
    var shape: RoundedCornerShape,
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode, CompositionLocalConsumerModifierNode {

    // Leaves room below the content for the stroke
    private fun Constraints.insetConstraints(inset: Int) = when {
        // Fixed height is checked first because a fixed height is also bounded; both limits drop
        // by inset, floored at 0.
        hasFixedHeight -> {
            copy(
                minHeight = (minHeight - inset).coerceAtLeast(0),
                maxHeight = (maxHeight - inset).coerceAtLeast(0)
            )
        }

        // Only maxHeight shrinks, and minHeight is clamped so it never exceeds it; e.g. min 95,
        // max 100 and inset 10 give 90..90. Unbounded height passes through unchanged.
        hasBoundedHeight -> {
            val insetMaxHeight = (maxHeight - inset).coerceAtLeast(0)
            copy(minHeight = minHeight.coerceAtMost(insetMaxHeight), maxHeight = insetMaxHeight)
        }

        else -> this
    }

    private fun Placeable.PlacementScope.placeAt(placeable: Placeable) {
        placeable.place(IntOffset.Zero)
    }

    /**
     * Returns the x radius of shape's top-left corner at the current draw size, or 0 when the
     * outline is not rounded; draw uses it as how far above the bottom edge the band starts.
     */
    private fun getStrokeInset(
        drawScope: DrawScope,
        direction: LayoutDirection,
        density: Density
    ): Float {
        return when (val outline = shape.createOutline(drawScope.size, direction, density)) {
            is Outline.Rounded -> outline.roundRect.topLeftCornerRadius.x
            else -> 0f
        }
    }

    override fun ContentDrawScope.draw() {
        val density = currentValueOf(LocalDensity)
        val direction = currentValueOf(LocalLayoutDirection)
        val strokeInset = getStrokeInset(this, direction, density)
        // The corner size is the stroke width plus that radius; e.g. an 8 px stroke and a 12 px
        // radius give 20 px corners on an outline 8 px taller than the draw size.
        val strokeWidthInPx = strokeWidth.toPx() + strokeInset
        val outline = shape.copy(all = CornerSize(strokeWidthInPx))
            .createOutline(size.copy(height = strokeWidth.toPx() + size.height), direction, density)
        val w = size.width
        val h = size.height

        // The outline is only drawn in the strip along and below the bottom edge
        drawContext.apply {
            val saveSize = size
            // save and restore keep the clip to the outline pass, so drawContent below is not
            // clipped.
            canvas.save()
            // With the numbers above, the strip runs from 12 px above h to 8 px below it, across
            // the full width.
            transform.clipRect(
                left = 0f,
                top = h - strokeInset,
                right = w,
                bottom = h + strokeWidth.toPx(),
                clipOp = ClipOp.Intersect
            )
            drawOutline(outline = outline, color = color)
            canvas.restore()
            size = saveSize
        }

        // The content is drawn last, on top of the filled outline.
        drawContent()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Here the inset is the stroke width in pixels, truncated to Int, whereas in draw
        // strokeInset is the corner radius.
        val strokeInset = strokeWidth.toPx().toInt()
        val placeable = measurable.measure(constraints.insetConstraints(strokeInset))
        return layout(placeable.width, placeable.height + strokeInset) {
            // Placed at zero offset, so the added height lies below the content.
            placeAt(placeable)
        }
    }
}
