/*
 * Builds a black outline with a hole on a 24-unit viewport, exposed as IconSet.Location, and
 * caches it in the file-private icon. The outer subpath is symmetric about x = 12. The inner
 * subpath is a circle of radius 2 around (12, 10). Because of even-odd filling, the circle is left
 * unpainted.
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
 * Cache for Location; the getter builds the vector only while this is null.
 */
private var icon: ImageVector? = null

public val IconSet.Location: ImageVector
	get() {
		val current = icon
		if (current != null) return current

		return ImageVector.Builder(
			name = "Location",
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
			pathFillType = PathFillType.EvenOdd
		) {
			moveTo(12f, 21.32f)
			arcToRelative(2.1f, 2.1f, 0f, false, true, -0.7f, -0.12f)
			arcToRelative(1.8f, 1.8f, 0f, false, true, -0.63f, -0.38f)
			arcTo(39f, 39f, 0f, false, true, 7.8f, 17.9f)
			quadToRelative(-1.25f, -1.43f, -2.09f, -2.76f)
			quadToRelative(-0.84f, -1.34f, -1.27f, -2.58f)
			quadTo(4f, 11.32f, 4f, 10.2f)
			// From (4, 10.2) this quad ends at (6.41, 4.23). The reflective quads then reach the
			// top at (12, 2), then (17.59, 4.23), and then (20, 10.2), mirroring the left side.
			quadToRelative(0f, -3.75f, 2.41f, -5.97f)
			reflectiveQuadTo(12f, 2f)
			reflectiveQuadToRelative(5.59f, 2.23f)
			reflectiveQuadTo(20f, 10.2f)
			quadToRelative(0f, 1.13f, -0.44f, 2.36f)
			quadToRelative(-0.43f, 1.24f, -1.27f, 2.58f)
			arcToRelative(21.7f, 21.7f, 0f, false, true, -2.09f, 2.76f)
			arcToRelative(39f, 39f, 0f, false, true, -2.88f, 2.92f)
			arcToRelative(1.8f, 1.8f, 0f, false, true, -0.62f, 0.38f)
			arcToRelative(2.1f, 2.1f, 0f, false, true, -0.7f, 0.13f)
			// Starts the inner subpath. Its points (12, 12), (14, 10), (12, 8) and (10, 10) all
			// lie at distance 2 from (12, 10).
			moveTo(12f, 12f)
			quadToRelative(0.82f, 0f, 1.41f, -0.59f)
			quadTo(14f, 10.83f, 14f, 10f)
			reflectiveQuadToRelative(-0.59f, -1.41f)
			arcTo(1.93f, 1.93f, 0f, false, false, 12f, 8f)
			quadToRelative(-0.82f, 0f, -1.41f, 0.59f)
			arcTo(1.93f, 1.93f, 0f, false, false, 10f, 10f)
			quadToRelative(0f, 0.82f, 0.59f, 1.41f)
			reflectiveQuadTo(12f, 12f)
		}.build().also { icon = it }
	}
