/*
 * Builds a black, non-zero-filled body with a loop on top on a 24-unit viewport, exposed as
 * IconSet.Lock, and caches it in the file-private icon. The outer closed subpath traces the body
 * and the loop's outside edge. The inner closed subpath traces the loop's opening.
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
 * Cache for Lock, filled by the first read of the property.
 */
private var icon: ImageVector? = null

public val IconSet.Lock: ImageVector
	get() {
		val current = icon
		if (current != null) return current

		return ImageVector.Builder(
			name = "Lock",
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
			moveTo(17.65f, 10.18f)
			horizontalLineToRelative(0.47f)
			curveToRelative(1.08f, 0.04f, 1.92f, 0.92f, 1.88f, 1.97f)
			// Straight side runs are joined by corner curves; the left side, for example, rises
			// from y 20.03 to 12.15 before curving to (5.88, 10.18).
			verticalLineToRelative(7.88f)
			curveToRelative(0.04f, 1.05f, -0.8f, 1.93f, -1.88f, 1.97f)
			horizontalLineTo(5.88f)
			curveTo(4.8f, 21.96f, 3.96f, 21.08f, 4.0f, 20.03f)
			verticalLineToRelative(-7.88f)
			curveToRelative(-0.04f, -1.04f, 0.8f, -1.92f, 1.88f, -1.97f)
			// Moves to x 6.35 on the body's top edge at y 10.18; verticalLineTo(7) then begins the
			// loop's left outer side.
			horizontalLineToRelative(0.47f)
			verticalLineTo(7f)
			curveToRelative(0f, -1.84f, 0.4f, -2.9f, 1.29f, -3.76f)
			reflectiveCurveTo(9.63f, 2f, 11.52f, 2f)
			horizontalLineToRelative(0.96f)
			curveToRelative(1.9f, 0f, 3f, 0.39f, 3.88f, 1.24f)
			reflectiveCurveTo(17.65f, 5.16f, 17.65f, 7f)
			close()
			// The inner subpath winds the opposite way from the outer one (left across the top,
			// down, right, then up), so non-zero filling leaves its interior empty.
			moveTo(15.76f, 7f)
			curveToRelative(0f, -1.17f, -0.25f, -1.85f, -0.81f, -2.4f)
			curveToRelative(-0.57f, -0.54f, -1.27f, -0.78f, -2.48f, -0.78f)
			horizontalLineToRelative(-0.94f)
			curveToRelative(-1.21f, 0f, -1.91f, 0.24f, -2.48f, 0.79f)
			curveTo(8.5f, 5.15f, 8.24f, 5.83f, 8.24f, 7f)
			// 7 + 3.18 = 10.18 puts the opening's bottom on the body's top edge, and 8.24 + 7.52 =
			// 15.76 returns to the starting x before close().
			verticalLineToRelative(3.18f)
			horizontalLineToRelative(7.52f)
			close()
		}.build().also { icon = it }
	}
