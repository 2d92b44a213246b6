/*
 * Draws a horizontal spending bar on a Canvas. Segment colors are resolved during composition. The
 * draw pass then turns width proportions into whole-pixel bounds, clips everything to a rounded
 * rectangle, paints one rectangle per segment and erases a thin gap after every segment except the
 * last. Segments narrower than a minimum width are enlarged at the expense of later ones.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.roundToInt
import ynab.overview.tabs.reflect.features.spendingbreakdown.DrawingSegment as BarSegment
import ynab.overview.tabs.reflect.features.spendingbreakdown.ResolvedColorSegment as ResolvedSegment

@Composable
internal fun SpendingBreakdownBar(
  viewState: SpendingBreakdownGraphViewState,
  modifier: Modifier = Modifier,
) {
  // colorResource is composable, so colors must be resolved here rather than inside the Canvas
  // draw lambda.
  val resolvedColorSegments = viewState.segments.map {
    ResolvedSegment(it.widthProportion, colorResource(it.colorRes))
  }

  // Offscreen compositing makes the BlendMode.Clear dividers erase only this layer's pixels,
  // leaving transparent gaps rather than clearing whatever lies behind.
  Canvas(
    modifier = modifier
      .fillMaxWidth()
      .height(barHeight)
      .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
  ) {
    drawBarContents(
      resolvedColorSegments = resolvedColorSegments,
      viewState = viewState,
      drawScope = this,
    )
  }
}

private val barHeight: Dp = SpendingBreakdownLayout.SpacingTokens.gapLarge

private fun drawBarContents(
  resolvedColorSegments: List<ResolvedSegment>,
  viewState: SpendingBreakdownGraphViewState,
  drawScope: DrawScope,
) {
  val drawHeightPx = drawScope.size.height
  val barWidthPx = drawScope.size.width
  // Rounded up so the minimum never falls below the gapSmall token, e.g. 2.6 px becomes 3.
  val minSegmentWidthPx =
    ceil(with(drawScope) { SpendingBreakdownLayout.SpacingTokens.gapSmall.toPx() }).toInt()

  val segments: List<BarSegment> =
    computeSegmentBounds(
      totalWidthPx = barWidthPx,
      minWidthPx = minSegmentWidthPx,
      segments = resolvedColorSegments,
    )

  val roundingPath = Path().apply {
    addRoundRect(
      RoundRect(
        rect = drawScope.size.toRect(),
        cornerRadius = CornerRadius(with(drawScope) { 4.dp.toPx() }),
      ),
    )
  }

  drawScope.drawContext.apply {
    val originalSize = size
    canvas.save()
    // The clip is pushed here and popped by restore below, so the rounded corners affect only the
    // segments and dividers.
    transform.clipPath(roundingPath, ClipOp.Intersect)

    segments.forEachIndexed { index, segment ->
      drawScope.drawSegment(segment = segment, heightPx = drawHeightPx)

      // viewState.segments is the same size as the drawn list, because the resolved list maps it
      // one to one.
      if (index < viewState.segments.lastIndex) {
        drawScope.drawDivider(
          end = segment.endPx,
          height = drawHeightPx,
        )
      }
    }

    canvas.restore()

    size = originalSize
  }
}

// Segments narrower than the minimum width are widened to it; the extra space is taken
// from the segments after them. Returns pixel-aligned start/end bounds for each segment.
private fun computeSegmentBounds(
  totalWidthPx: Float,
  minWidthPx: Int,
  segments: List<ResolvedSegment>,
): List<BarSegment> {
  // Example: total 100 px, min 4, proportions 0.02, 0.5 and 0.48. The first segment becomes 4 and
  // reserves 2, and the others get 0.5×98 = 49 and 0.48×98 = 47.04. Earlier segments keep their
  // full share.
  val widths = buildList {
    var reservedPx = 0f
    for (proportion in segments.map { it.widthProportion }.toList()) {
      val widthPx = proportion * totalWidthPx
      val minWidth = minWidthPx.toFloat()
      if (widthPx < minWidth) {
        reservedPx += minWidth - widthPx
        add(minWidth)
        continue
      }
      add(proportion * (totalWidthPx - reservedPx))
    }
  }.toList()

  // Rounding the running totals rather than each width stops rounding errors from adding up, so
  // the example ends at 4, 53 and 100. widths[0] needs at least one segment.
  val ends = widths.drop(1)
    .runningFold(widths[0]) { total, width -> total + width }
    .map { it.roundToInt() }

  return buildList {
    var start = 0
    for (index in 0 until segments.size) {
      val end = ends[index]
      add(BarSegment(start, end, segments[index].color))
      start = end
    }
  }
}

private fun DrawScope.drawDivider(
  end: Int,
  height: Float,
) {
  // Kept at least one pixel wide even when halfGap converts to less than a pixel.
  val dividerWidth = SpendingBreakdownLayout.SpacingTokens.halfGap.toPx().toInt().coerceAtLeast(1)

  // The divider sits just inside the segment's right edge, so it takes space from that segment
  // rather than the next.
  drawRect(
    color = Color.Black,
    topLeft = Offset(
      x = end.toFloat() - dividerWidth,
      y = 0F,
    ),
    size = Size(
      width = dividerWidth.toFloat(),
      height = height,
    ),
    blendMode = BlendMode.Clear,
  )
}

private fun DrawScope.drawSegment(
  segment: BarSegment,
  heightPx: Float,
) {
  drawRect(
    color = segment.color,
    topLeft = Offset(x = segment.startPx.toFloat(), y = 0f),
    size = Size(
      width = (segment.endPx - segment.startPx).toFloat(),
      height = heightPx,
    ),
  )
}
