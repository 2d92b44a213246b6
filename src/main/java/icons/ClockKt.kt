/*
 * Builds a 24 by 24 clock face as one NonZero path, a disc of radius 10 with the hands cut out,
 * and caches it the first time Icons.Clock is read.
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

public val Icons.Clock: ImageVector
  get() {
    if (_clock != null) {
      return _clock!!
    }
    _clock = Builder(name = "Clock", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = NonZero) {
        moveTo(12.0f, 22.0f)
        // Two half-circle arcs of radius 10 between (12, 22) and (12, 2) make the full disc. The
        // circle is split in two because an arc that ends where it starts draws nothing.
        arcToRelative(10.0f, 10.0f, 0.0f, true, true, 0.0f, -20.0f)
        arcToRelative(10.0f, 10.0f, 0.0f, false, true, 0.0f, 20.0f)
        // From (12, 22) this starts the hands at (15.96, 13.85). Their contour winds the opposite
        // way to the disc, so NonZero sums to zero inside them and they show as a hole.
        moveToRelative(3.96f, -8.15f)
        lineToRelative(-2.77f, -2.49f)
        // The long hand runs up to (12.63, 5.89). The 0.63 arc then rounds its tip across a width
        // of 1.25 to (11.38, 5.89).
        lineToRelative(-0.56f, -5.47f)
        arcToRelative(0.63f, 0.63f, 0.0f, false, false, -1.25f, 0.0f)
        lineTo(10.75f, 12.0f)
        arcToRelative(0.99f, 0.99f, 0.0f, false, false, 0.57f, 1.0f)
        // The short hand runs from near the centre at (11.32, 13.0) out to (15.31, 14.87). The
        // last arc rounds its end back to about the start point.
        lineToRelative(3.99f, 1.87f)
        arcToRelative(0.6f, 0.6f, 0.0f, false, false, 0.65f, -1.0f)
      }
    }
    .build()
    return _clock!!
  }

/**
 * Starts null, and the first read of the getter sets it.
 */
private var _clock: ImageVector? = null
