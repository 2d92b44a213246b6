/*
 * Builds a black, non-zero-filled shape from two subpaths on a 24-unit viewport, exposed as
 * IconSet.Link, and caches it in the file-private icon. Each subpath traces a rounded loop from
 * quadratic segments, arcs and straight runs. Reflective quads reuse the mirror of the previous
 * control point, so each one depends on the command just before it. Only the second subpath ends
 * with close(); filling treats the first as closed too.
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
 * Cache for Link; null until the first build, after which the getter returns it directly.
 */
private var icon: ImageVector? = null

public val IconSet.Link: ImageVector
	get() {
		val current = icon
		if (current != null) return current

		return ImageVector.Builder(
			name = "Link",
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
			// From here the path reaches (9.03, 16.61) after the arc, then (8.87, 17), and
			// horizontalLineTo then moves to (7, 17).
			moveTo(7.78f, 15.05f)
			arcToRelative(7.2f, 7.2f, 0f, false, false, 1.25f, 1.56f)
			quadTo(9.46f, 17f, 8.87f, 17f)
			horizontalLineTo(7f)
			// This quad has its control point at (4.93, 17) and ends at (3.46, 15.53). The next
			// reflective quad mirrors that control point through the end point, giving (1.99,
			// 14.06), and curves to (2, 12).
			quadToRelative(-2.07f, 0f, -3.54f, -1.47f)
			reflectiveQuadTo(2f, 12f)
			reflectiveQuadToRelative(1.47f, -3.54f)
			reflectiveQuadTo(7f, 7f)
			horizontalLineToRelative(3.75f)
			quadToRelative(0.78f, 0f, 1.48f, 0.23f)
			arcToRelative(4.9f, 4.9f, 0f, false, true, 2.07f, 1.25f)
			lineToRelative(0.04f, 0.04f)
			quadToRelative(0.67f, 0.67f, 1.02f, 1.57f)
			quadToRelative(0.16f, 0.35f, 0.23f, 0.66f)
			quadToRelative(0.16f, 0.58f, 0.16f, 1.25f)
			quadToRelative(0f, 0.5f, -0.37f, 0.88f)
			quadToRelative(-0.37f, 0.37f, -0.88f, 0.37f)
			quadToRelative(-0.5f, 0f, -0.88f, -0.37f)
			// The absolute arc lands on (13.25, 12). The relative quads before and after it depend
			// on this exact point.
			arcTo(1.2f, 1.2f, 0f, false, true, 13.25f, 12f)
			quadToRelative(0f, -1.01f, -0.74f, -1.76f)
			quadToRelative(-0.74f, -0.74f, -1.76f, -0.74f)
			horizontalLineTo(7f)
			quadToRelative(-1.02f, 0f, -1.76f, 0.74f)
			reflectiveQuadTo(4.5f, 12f)
			reflectiveQuadToRelative(0.74f, 1.76f)
			reflectiveQuadTo(7f, 14.5f)
			// After reaching (7, 14.5), this short run and the quads that follow bring the first
			// subpath back toward its start at (7.78, 15.05).
			horizontalLineToRelative(0.27f)
			quadToRelative(0.24f, 0f, 0.47f, 0.43f)
			arcToRelative(0.3f, 0.3f, 0f, false, true, 0.04f, 0.12f)
			// Starts the second subpath. The first one is left open here, and the fill closes it
			// implicitly.
			moveTo(17f, 7f)
			quadToRelative(2.07f, 0f, 3.54f, 1.47f)
			quadTo(22f, 9.93f, 22f, 12f)
			reflectiveQuadToRelative(-1.47f, 3.54f)
			// Each reflective quad mirrors the previous control point, so inserting or removing a
			// command before it would change this curve's shape.
			reflectiveQuadTo(17f, 17f)
			horizontalLineToRelative(-3.75f)
			arcToRelative(4.8f, 4.8f, 0f, false, true, -2.77f, -0.86f)
			arcToRelative(1.5f, 1.5f, 0f, false, true, -0.28f, -0.2f)
			lineTo(9.77f, 15.6f)
			quadToRelative(-0.2f, -0.2f, -0.39f, -0.43f)
			reflectiveQuadToRelative(-0.31f, -0.39f)
			arcToRelative(3f, 3f, 0f, false, false, -0.23f, -0.39f)
			arcTo(5.1f, 5.1f, 0f, false, true, 8.25f, 12f)
			quadToRelative(0f, -0.5f, 0.37f, -0.88f)
			quadTo(9f, 10.75f, 9.5f, 10.75f)
			reflectiveQuadToRelative(0.88f, 0.37f)
			quadToRelative(0.37f, 0.37f, 0.37f, 0.88f)
			quadToRelative(0f, 1.01f, 0.74f, 1.76f)
			quadToRelative(0.74f, 0.74f, 1.76f, 0.74f)
			horizontalLineTo(17f)
			quadToRelative(1.01f, 0f, 1.76f, -0.74f)
			quadToRelative(0.74f, -0.74f, 0.74f, -1.76f)
			quadToRelative(0f, -1.01f, -0.74f, -1.76f)
			quadTo(18.02f, 9.5f, 17f, 9.5f)
			horizontalLineToRelative(-0.27f)
			quadToRelative(-0.2f, 0f, -0.51f, -0.55f)
			arcToRelative(6.1f, 6.1f, 0f, false, false, -1.25f, -1.56f)
			quadTo(14.54f, 7f, 15.13f, 7f)
			// Closes the second subpath back to (17, 7).
			close()
		}.build().also { icon = it }
	}
