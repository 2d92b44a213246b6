/*
 * Builds a 24 by 24 wrench as one NonZero path with two contours, the wrench outline and a small
 * round hole near the handle end, and caches it on the first read of Icons.Wrench. The hole stays
 * empty because it winds the opposite way to the outline.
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

public val Icons.Wrench: ImageVector
  get() {
    if (_wrench != null) {
      return _wrench!!
    }
    _wrench = Builder(name = "Wrench", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(2.97f, 17.07f)
        // A large arc of radius 2.8 from (2.97, 17.07) to (6.93, 21.03). The two points are 5.6
        // apart, twice the radius, so the arc is exactly a semicircle and forms the rounded handle
        // end.
        arcToRelative(2.8f, 2.8f, 0.0f, true, false, 3.96f, 3.96f)
        // The handle's lower edge runs to (13.41, 13.53), the base of the head.
        lineToRelative(6.48f, -7.5f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, true, 0.52f, -0.13f)
        arcToRelative(5.87f, 5.87f, 0.0f, false, false, 3.19f, 0.33f)
        // Arcs of radius about 5.9 trace the head's outer edge up and right to (21.95, 7.10).
        arcToRelative(5.95f, 5.95f, 0.0f, false, false, 4.73f, -4.53f)
        arcToRelative(5.8f, 5.8f, 0.0f, false, false, 0.1f, -2.1f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, false, -0.78f, -0.25f)
        // The jaw: from (21.17, 6.85) the edge cuts in to (18.09, 10.0), then runs along to
        // (14.93, 9.4) and up to (13.88, 6.35), forming the notch between the two jaw tips.
        lineTo(18.09f, 10.0f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, true, -0.44f, 0.12f)
        lineTo(14.93f, 9.4f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, true, -0.33f, -0.33f)
        lineToRelative(-0.72f, -2.72f)
        arcToRelative(0.45f, 0.45f, 0.0f, false, true, 0.13f, -0.44f)
        // Out to the upper jaw tip at (17.15, 2.83). The head's upper-left edge then curves down
        // to (10.47, 10.59).
        lineToRelative(3.14f, -3.08f)
        arcToRelative(0.46f, 0.46f, 0.0f, false, false, -0.26f, -0.77f)
        arcToRelative(5.8f, 5.8f, 0.0f, false, false, -2.1f, 0.09f)
        arcToRelative(5.95f, 5.95f, 0.0f, false, false, -4.52f, 4.74f)
        arcToRelative(5.87f, 5.87f, 0.0f, false, false, 0.32f, 3.18f)
        curveToRelative(0.08f, 0.18f, 0.03f, 0.39f, -0.12f, 0.52f)
        // close() joins (10.47, 10.59) back to (2.97, 17.07), forming the handle's upper edge, and
        // makes that start point current again.
        close()
        // This move is relative to the contour start that close() restored, so the hole begins at
        // (4.73, 20.64), inside the handle end.
        moveToRelative(1.76f, 3.57f)
        // A large arc of radius 1.36 and one cubic curve form a small circle. It runs clockwise on
        // screen while the outline runs counterclockwise, so NonZero cuts it out.
        arcToRelative(1.36f, 1.36f, 0.0f, true, true, 1.36f, -1.37f)
        curveToRelative(0.0f, 0.76f, -0.61f, 1.37f, -1.36f, 1.37f)
      }
    }
    .build()
    return _wrench!!
  }

/**
 * Starts null and is set once the getter has built the vector.
 */
private var _wrench: ImageVector? = null
