/*
 * Builds a 24 by 24 icon from two separately filled paths, a thick C shape in the middle and a
 * ring of outer radius 10, and caches it on the first read of Icons.ClearedCircle. Each path is
 * filled on its own, so the C's winding direction has no effect here, unlike ClearedCircleFill,
 * where the C and the disc share one path. The gap between the C and the ring stays empty because
 * neither path covers it.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.ClearedCircle: ImageVector
  get() {
    if (_clearedCircle != null) {
      return _clearedCircle!!
    }
    _clearedCircle = Builder(name = "ClearedCircle", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = EvenOdd) {
        // The C starts on its inner edge at (10.24, 13.76), 2.5 from the centre (12, 12), and
        // first runs to the bottom at (12, 14.5).
        moveTo(10.24f, 13.76f)
        quadTo(10.98f, 14.5f, 12.0f, 14.5f)
        // Curves from (13.84, 13.68) out to (16.02, 14.42) and back round to (15.75, 15.32) make
        // the C's rounded lower tip.
        quadToRelative(1.13f, 0.0f, 1.84f, -0.82f)
        quadToRelative(0.35f, -0.39f, 0.86f, -0.43f)
        quadToRelative(0.5f, -0.04f, 0.9f, 0.31f)
        quadToRelative(0.38f, 0.35f, 0.42f, 0.86f)
        quadToRelative(0.04f, 0.51f, -0.27f, 0.9f)
        // Outer edge of the C at radius 5: from (12, 17) round the left side to the top (12, 7).
        // The opening faces right, between y = 10.75 and y = 13.25.
        quadTo(14.27f, 17.0f, 12.0f, 17.0f)
        quadToRelative(-2.07f, 0.0f, -3.54f, -1.47f)
        reflectiveQuadTo(7.0f, 12.0f)
        reflectiveQuadToRelative(1.47f, -3.54f)
        reflectiveQuadTo(12.0f, 7.0f)
        // Upper tip: from (12, 7) out to (15.71, 8.68), then the reflective quads and a 1.25 arc
        // bring the edge back in to (13.84, 10.32).
        quadToRelative(2.27f, 0.0f, 3.71f, 1.68f)
        quadToRelative(0.35f, 0.39f, 0.31f, 0.9f)
        reflectiveQuadToRelative(-0.43f, 0.86f)
        reflectiveQuadToRelative(-0.9f, 0.31f)
        arcToRelative(1.25f, 1.25f, 0.0f, false, true, -0.85f, -0.43f)
        quadTo(13.14f, 9.5f, 12.0f, 9.5f)
        quadToRelative(-1.01f, 0.0f, -1.76f, 0.74f)
        quadTo(9.5f, 10.98f, 9.5f, 12.0f)
        // The last step lands on (10.24, 13.76), where the contour began. There is no close(), and
        // the fill joins the ends.
        quadToRelative(0.0f, 1.01f, 0.74f, 1.76f)
      }
      // A separate path, so its EvenOdd fill counts only the ring's own two contours and never the
      // C.
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = EvenOdd) {
        moveTo(12.0f, 2.0f)
        // The outer edge is eight 45-degree quadratic segments round (12, 12) with radius 10,
        // passing through (19.07, 4.93), (22, 12), (12, 22) and (2, 12).
        quadToRelative(4.14f, 0.0f, 7.07f, 2.93f)
        reflectiveQuadTo(22.0f, 12.0f)
        reflectiveQuadToRelative(-2.93f, 7.07f)
        reflectiveQuadTo(12.0f, 22.0f)
        quadToRelative(-4.14f, 0.0f, -7.07f, -2.93f)
        reflectiveQuadTo(2.0f, 12.0f)
        reflectiveQuadToRelative(2.93f, -7.07f)
        reflectiveQuadTo(12.0f, 2.0f)
        // Relative to (12, 2), so the inner circle starts at (12, 3.67) with a radius of about
        // 8.32. It winds the same way as the outer circle, so only EvenOdd makes it a hole.
        moveToRelative(0.0f, 1.67f)
        // The inner edge is drawn with cubic curves. Its points (3.68, 12) and (12, 3.68) leave
        // the ring about 1.68 wide.
        curveToRelative(2.32f, 0.0f, 4.25f, 0.8f, 5.9f, 2.44f)
        curveToRelative(1.63f, 1.64f, 2.43f, 3.57f, 2.43f, 5.89f)
        reflectiveCurveToRelative(-0.8f, 4.25f, -2.44f, 5.9f)
        curveToRelative(-1.64f, 1.63f, -3.57f, 2.43f, -5.89f, 2.43f)
        reflectiveCurveToRelative(-4.25f, -0.8f, -5.9f, -2.44f)
        curveTo(4.48f, 16.25f, 3.68f, 14.32f, 3.68f, 12.0f)
        reflectiveCurveToRelative(0.8f, -4.25f, 2.44f, -5.9f)
        // This ends at (12, 3.68), 0.01 below where the inner edge began, and the fill closes that
        // gap.
        curveTo(7.75f, 4.48f, 9.68f, 3.68f, 12.0f, 3.68f)
      }
    }
    .build()
    return _clearedCircle!!
  }

/**
 * Starts null and is set once by the getter.
 */
private var _clearedCircle: ImageVector? = null
