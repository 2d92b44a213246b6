/*
 * Builds a single black, non-zero-filled polygon with rounded corners on a 24-unit viewport,
 * exposed as IconSet.Lightning. The getter returns the file-private cached vector once it exists
 * and otherwise builds it, then stores it for later reads.
 */
package icons

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * Per-file cache that Lightning fills on first access; it is never reset here.
 */
private var icon: ImageVector? = null

public val IconSet.Lightning: ImageVector
	get() {
		val current = icon
		if (current != null) return current

		return ImageVector.Builder(
			name = "Lightning",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f
		).path(
			fill = SolidColor(Color.Black),
			strokeLineWidth = 1f,
			strokeLineCap = StrokeCap.Butt,
			strokeLineJoin = StrokeJoin.Miter,
			strokeLineMiter = 1f,
			fillAlpha = 1f,
			strokeAlpha = 1f,
			name = "",
			pathFillType = PathFillType.NonZero
		) {
			moveTo(18.05f, 10.4f)
			// The arcs round the corners between straight edges; each arc's last two values are
			// the offset to its end point.
			arcToRelative(0.85f, 0.85f, 0f, false, true, -0.13f, 0.9f)
			lineTo(8.9f, 21.72f)
			arcToRelative(0.82f, 0.82f, 0f, false, true, -1.04f, 0.16f)
			arcToRelative(0.83f, 0.83f, 0f, false, true, -0.35f, -0.43f)
			arcToRelative(0.85f, 0.85f, 0f, false, true, 0f, -0.57f)
			// From (7.51, 20.88) this edge goes to (9.98, 14.08), and horizontalLineTo then keeps
			// y at 14.08 while moving x to 5.82.
			lineToRelative(2.47f, -6.8f)
			horizontalLineTo(5.82f)
			arcToRelative(0.8f, 0.8f, 0f, false, true, -0.45f, -0.13f)
			arcToRelative(0.84f, 0.84f, 0f, false, true, -0.17f, -1.25f)
			lineToRelative(9.03f, -10.42f)
			arcToRelative(0.81f, 0.81f, 0f, false, true, 1.03f, -0.16f)
			curveToRelative(0.17f, 0.1f, 0.30f, 0.25f, 0.36f, 0.44f)
			arcToRelative(0.85f, 0.85f, 0f, false, true, 0f, 0.56f)
			lineToRelative(-2.47f, 6.8f)
			horizontalLineToRelative(4.15f)
			arcToRelative(0.8f, 0.8f, 0f, false, true, 0.45f, 0.13f)
			// Tracing the offsets ends at about (18.05, 10.41), next to the start, and filling
			// treats the open outline as closed.
			arcToRelative(0.83f, 0.83f, 0f, false, true, 0.3f, 0.36f)
		}.build().also { icon = it }
	}
