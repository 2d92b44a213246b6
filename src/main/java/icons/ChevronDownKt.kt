/*
 * Builds a 24 by 24 downward chevron as one filled path and stores it in a private variable. The
 * first read of Icons.ChevronDown builds the vector, and every later read returns that same
 * instance. Stroke is null, so the V is drawn only by filling its outline, a thick band, never by
 * stroking a line.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.ChevronDown: ImageVector
  get() {
    // A non-null cache means the vector was built on an earlier read, so the builder below is
    // skipped.
    if (_chevronDown != null) {
      return _chevronDown!!
    }
    _chevronDown = Builder(name = "ChevronDown", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = EvenOdd) {
        // Start at the bottom point of the V. The arms climb up-left and up-right from here, and
        // the inner notch sits just above at (11.58, 13.18).
        moveTo(11.57f, 15.55f)
        quadToRelative(-0.2f, 0.0f, -0.37f, -0.06f)
        arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.33f, -0.21f)
        // From (10.87, 15.28) this moves 4.6 up and left to (6.27, 10.68), the left arm's outer
        // edge. The arcs and curves after it round the arm's top end near x = 6.
        lineToRelative(-4.6f, -4.6f)
        arcTo(0.95f, 0.95f, 0.0f, false, true, 6.0f, 9.98f)
        quadToRelative(0.0f, -0.43f, 0.28f, -0.7f)
        arcTo(0.95f, 0.95f, 0.0f, false, true, 6.98f, 9.0f)
        quadToRelative(0.42f, 0.0f, 0.7f, 0.28f)
        // Inner edge: from (7.68, 9.28) down to the notch at (11.58, 13.18), then the next step
        // climbs back to (15.48, 9.28) on the right arm.
        lineToRelative(3.9f, 3.9f)
        lineToRelative(3.9f, -3.9f)
        arcTo(0.95f, 0.95f, 0.0f, false, true, 16.18f, 9.0f)
        quadToRelative(0.42f, 0.0f, 0.7f, 0.28f)
        arcToRelative(0.95f, 0.95f, 0.0f, false, true, 0.27f, 0.7f)
        arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.28f, 0.7f)
        lineToRelative(-4.6f, 4.6f)
        quadToRelative(-0.14f, 0.15f, -0.32f, 0.2f)
        // The path ends at (11.58, 15.55), 0.01 from its start, with no close(), and the fill
        // treats the open contour as closed. One contour that never crosses itself fills the same
        // under EvenOdd as under NonZero.
        arcToRelative(1.1f, 1.1f, 0.0f, false, true, -0.37f, 0.07f)
      }
    }
    .build()
    // The build result was stored just above, so the !! returns it.
    return _chevronDown!!
  }

/**
 * Starts null and is set only by the getter above. Nothing in this file clears it.
 */
private var _chevronDown: ImageVector? = null
