/*
 * Builds a filled disc of radius 10 with a thick C shape cut out of its middle and caches it on
 * the first read of Icons.ClearedCircleFill. Both shapes are contours of one NonZero path. The
 * first contour is the disc and the second is the C, which shows as a hole only because it winds
 * the opposite way to the disc.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.ClearedCircleFill: ImageVector
  get() {
    if (_clearedCircleFill != null) {
      return _clearedCircleFill!!
    }
    _clearedCircleFill = Builder(name = "ClearedCircleFill", defaultWidth = 24.dp, defaultHeight
            = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(12.0f, 2.0f)
        // The disc is eight quadratic segments of 45 degrees each. (12, 2) plus (7.07, 2.93) gives
        // (19.07, 4.93), which is 10 from the centre (12, 12) because 7.07 squared, taken twice,
        // sums to about 100.
        quadToRelative(4.14f, 0.0f, 7.07f, 2.93f)
        reflectiveQuadTo(22.0f, 12.0f)
        reflectiveQuadToRelative(-2.93f, 7.07f)
        reflectiveQuadTo(12.0f, 22.0f)
        quadToRelative(-4.14f, 0.0f, -7.07f, -2.93f)
        reflectiveQuadTo(2.0f, 12.0f)
        reflectiveQuadToRelative(2.93f, -7.07f)
        reflectiveQuadTo(12.0f, 2.0f)
        // Relative to the disc's last point (12, 2), the C starts at (12, 14.5), 2.5 below the
        // centre, on its inner edge.
        moveToRelative(0.0f, 12.5f)
        quadToRelative(-1.01f, 0.0f, -1.76f, -0.74f)
        quadTo(9.5f, 13.02f, 9.5f, 12.0f)
        quadToRelative(0.0f, -1.01f, 0.74f, -1.76f)
        quadTo(10.98f, 9.5f, 12.0f, 9.5f)
        quadToRelative(1.13f, 0.0f, 1.84f, 0.82f)
        // The upper tip of the C: small curves from (13.84, 10.32) out to (16.02, 9.58), then a
        // 1.16 arc rounds the end to (15.72, 8.68).
        quadToRelative(0.35f, 0.39f, 0.86f, 0.43f)
        quadToRelative(0.5f, 0.04f, 0.9f, -0.31f)
        quadToRelative(0.38f, -0.35f, 0.42f, -0.86f)
        arcToRelative(1.16f, 1.16f, 0.0f, false, false, -0.3f, -0.9f)
        quadTo(14.26f, 7.0f, 12.0f, 7.0f)
        // The C's outer edge at radius 5 runs top, left, bottom, against the disc's top, right,
        // bottom, left. So the C winds the other way, NonZero sums its inside to zero, and it is
        // left unfilled.
        quadTo(9.93f, 7.0f, 8.46f, 8.46f)
        quadTo(7.0f, 9.94f, 7.0f, 12.0f)
        quadToRelative(0.0f, 2.07f, 1.47f, 3.54f)
        quadTo(9.93f, 17.0f, 12.0f, 17.0f)
        // From the bottom (12, 17) the outer edge curves up to (15.75, 15.32). The arcs after it
        // round the lower tip and come back in to (13.84, 13.68).
        quadToRelative(2.27f, 0.0f, 3.75f, -1.68f)
        quadToRelative(0.31f, -0.39f, 0.27f, -0.9f)
        arcToRelative(1.25f, 1.25f, 0.0f, false, false, -0.43f, -0.86f)
        arcToRelative(1.16f, 1.16f, 0.0f, false, false, -0.9f, -0.31f)
        arcToRelative(1.25f, 1.25f, 0.0f, false, false, -0.85f, 0.43f)
        // This ends at (12, 14.5), where the C began, so the contour closes on itself when filled
        // even without close().
        quadTo(13.14f, 14.5f, 12.0f, 14.5f)
      }
    }
    .build()
    return _clearedCircleFill!!
  }

/**
 * Starts null and holds the vector once the first read has built it.
 */
private var _clearedCircleFill: ImageVector? = null
