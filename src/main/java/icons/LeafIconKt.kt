/*
 * Builds one black, non-zero-filled outline on a 24-unit viewport, exposed as IconSet.Leaf, and
 * caches it. The getter reads the file-private icon, builds the ImageVector only while it is null,
 * and stores the result with also, so later reads return that same instance.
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
 * Private to this file, so each icon file keeps its own cache under the same name; it stays null
 * until Leaf is first read.
 */
private var icon: ImageVector? = null

public val IconSet.Leaf: ImageVector
	get() {
		val current = icon
		if (current != null) return current

		return ImageVector.Builder(
			name = "Leaf",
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
			// Relative commands below offset from the current point; for example, the first curve
			// ends at (9.25 - 2.23, 22 - 0.4) = (7.02, 21.6).
			moveTo(9.25f, 22f)
			curveToRelative(-0.76f, 0f, -1.51f, -0.13f, -2.23f, -0.4f)
			arcToRelative(0.42f, 0.42f, 0f, false, true, -0.23f, -0.58f)
			curveToRelative(2f, -3.7f, 4.2f, -7.3f, 6.59f, -10.77f)
			arcToRelative(0.21f, 0.21f, 0f, false, false, -0.3f, -0.28f)
			curveToRelative(-3.74f, 3.17f, -6.52f, 7.2f, -8f, 9.74f)
			arcToRelative(0.4f, 0.4f, 0f, false, true, -0.66f, 0.05f)
			arcToRelative(6.35f, 6.35f, 0f, false, true, -1.42f, -4f)
			curveTo(3f, 5.9f, 14.56f, 2.76f, 19.18f, 2f)
			curveToRelative(0.3f, -0.05f, 0.59f, 0.13f, 0.68f, 0.42f)
			curveToRelative(0.25f, 0.74f, 0.64f, 2.46f, 0.64f, 5.41f)
			// The absolute end (9.25, 22) equals the start, so the outline meets itself without a
			// close().
			curveTo(20.5f, 15.54f, 15.7f, 22f, 9.25f, 22f)
		}.build().also { icon = it }
	}
