/*
 * Builds a 24 by 24 right-pointing chevron as one closed, filled path and caches it, so only the
 * first read of Icons.ChevronRight runs the builder. The outline starts at the inner notch, goes
 * round the upper arm's end, out to the tip at x = 17.44, and back along the lower arm.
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

public val Icons.ChevronRight: ImageVector
  get() {
    // A stored vector is returned as is, and the builder runs only while the cache is still null.
    if (_chevronRight != null) {
      return _chevronRight!!
    }
    _chevronRight = Builder(name = "ChevronRight", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
          strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
          pathFillType = EvenOdd) {
        // Start at the inner notch (14.71, 12.5) and run up and left to the upper arm's inner end
        // at (7.36, 5.15).
        moveTo(14.71f, 12.5f)
        lineTo(7.36f, 5.15f)
        // These arcs and quads round the upper arm's end, reaching (9.16, 3.38).
        arcTo(1.17f, 1.17f, 0.0f, false, true, 7.0f, 4.26f)
        arcToRelative(1.26f, 1.26f, 0.0f, false, true, 0.39f, -0.89f)
        quadTo(7.76f, 3.0f, 8.28f, 3.0f)
        quadToRelative(0.5f, 0.0f, 0.88f, 0.38f)
        // Outer edge of the upper arm: 7.68 right and 7.7 down to (16.84, 11.08).
        lineToRelative(7.68f, 7.7f)
        quadToRelative(0.3f, 0.3f, 0.45f, 0.67f)
        // The three reflective quads carry the curve smoothly round the tip at (17.44, 12.5) to
        // (16.84, 13.93).
        reflectiveQuadToRelative(0.15f, 0.75f)
        reflectiveQuadToRelative(-0.15f, 0.75f)
        reflectiveQuadToRelative(-0.45f, 0.68f)
        lineToRelative(-7.7f, 7.7f)
        quadTo(8.76f, 22.0f, 8.26f, 21.98f)
        arcTo(1.25f, 1.25f, 0.0f, false, true, 7.4f, 21.6f)
        arcTo(1.21f, 1.21f, 0.0f, false, true, 7.0f, 20.71f)
        quadToRelative(0.0f, -0.51f, 0.38f, -0.89f)
        // close() goes from (7.38, 19.82) back to the notch, a step of about (7.33, -7.32), which
        // forms the lower arm's inner edge.
        close()
      }
    }
    .build()
    return _chevronRight!!
  }

/**
 * Starts null, and the getter sets it once.
 */
private var _chevronRight: ImageVector? = null
