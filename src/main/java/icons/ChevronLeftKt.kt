/*
 * Builds a 24 by 24 left-pointing chevron as one closed, filled path, cached on the first read of
 * Icons.ChevronLeft and returned from the cache afterwards. The outline runs down the lower arm,
 * round the tip at x = 7, and back along the upper arm.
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

public val Icons.ChevronLeft: ImageVector
  get() {
    // Once the cache is set, every read returns the stored vector without rebuilding.
    if (_chevronLeft != null) {
      return _chevronLeft!!
    }
    _chevronLeft = Builder(name = "ChevronLeft", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = EvenOdd) {
        // Start at the inner notch (9.72, 12.49). The lower arm's inner edge runs 7.35 right and
        // 7.35 down to (17.07, 19.84).
        moveTo(9.72f, 12.49f)
        lineToRelative(7.35f, 7.35f)
        quadToRelative(0.38f, 0.37f, 0.37f, 0.87f)
        arcToRelative(1.25f, 1.25f, 0.0f, false, true, -0.39f, 0.88f)
        arcToRelative(1.2f, 1.2f, 0.0f, false, true, -0.88f, 0.37f)
        arcToRelative(1.2f, 1.2f, 0.0f, false, true, -0.87f, -0.37f)
        // Absolute line from (15.30, 21.59) back along the lower arm's outer edge, a step of about
        // (-7.7, -7.7), toward the tip.
        lineTo(7.6f, 13.9f)
        quadToRelative(-0.3f, -0.3f, -0.45f, -0.67f)
        // Each reflective quad mirrors the previous control point, so the round tip at (7.0,
        // 12.49) has no corners.
        reflectiveQuadTo(7.0f, 12.49f)
        reflectiveQuadToRelative(0.15f, -0.75f)
        reflectiveQuadToRelative(0.45f, -0.68f)
        lineToRelative(7.7f, -7.7f)
        quadTo(15.67f, 3.0f, 16.19f, 3.0f)
        quadToRelative(0.51f, 0.01f, 0.88f, 0.39f)
        reflectiveQuadToRelative(0.38f, 0.87f)
        arcToRelative(1.2f, 1.2f, 0.0f, false, true, -0.38f, 0.88f)
        // close() draws from (17.07, 5.14) to the start, a step of (-7.35, 7.35) that mirrors the
        // first line, forming the upper arm's inner edge.
        close()
      }
    }
    .build()
    return _chevronLeft!!
  }

/**
 * Starts null and is filled in by the first read of the getter.
 */
private var _chevronLeft: ImageVector? = null
