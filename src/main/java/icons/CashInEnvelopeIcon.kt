/*
 * Supplies a 24 by 24 dp black vector as an IconSet extension property, built on first read and
 * then returned from a private cached field. Two filled paths make up the picture. The first holds
 * three stacked bars narrowing upward plus a small rounded shape lower down. The second holds an
 * inverted U around that shape and a tray along the bottom. Within each path the subpaths do not
 * overlap, so the NonZero rule cuts no holes.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _cashInEnvelope: ImageVector? = null

val IconSet.cashInEnvelope: ImageVector
    get() {
        // Once the field is set it is returned directly and the path data below is not run again.
        if (_cashInEnvelope != null) return _cashInEnvelope!!
        _cashInEnvelope = Builder(
            name = "CashInEnvelope",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // First subpath: the widest bar, spanning x 4.5 to about 19.48 and y 7.72 to 9.7, with
            // rounded ends.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.NonZero, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineWidth = 1f, strokeLineMiter = 1f) {
                moveTo(19.12f, 9.7f)
                horizontalLineTo(4.88f)
                curveToRelative(-0.1f, 0f, -0.19f, -0.06f, -0.26f, -0.15f)
                arcTo(0.5f, 0.5f, 0f, false, true, 4.54f, 9.4f)
                arcTo(0.7f, 0.7f, 0f, false, true, 4.5f, 9.2f)
                verticalLineTo(8.7f)
                curveToRelative(0f, -0.13f, 0.02f, -0.26f, 0.06f, -0.38f)
                arcToRelative(0.9f, 0.9f, 0f, false, true, 0.16f, -0.3f)
                curveToRelative(0.15f, -0.2f, 0.34f, -0.3f, 0.53f, -0.3f)
                horizontalLineToRelative(13.48f)
                curveToRelative(0.2f, 0f, 0.38f, 0.1f, 0.53f, 0.3f)
                arcToRelative(0.9f, 0.9f, 0f, false, true, 0.16f, 0.3f)
                curveToRelative(0.04f, 0.12f, 0.06f, 0.25f, 0.06f, 0.39f)
                verticalLineToRelative(0.5f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, -0.03f, 0.19f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, -0.08f, 0.15f)
                // The bar is left unclosed, ending at about (19.11, 9.69), a hundredth from its
                // start; filling closes the gap.
                curveToRelative(-0.08f, 0.1f, -0.17f, 0.14f, -0.26f, 0.14f)
                // The second bar, x 5.84 to 18.17 and y 5.17 to 6.74, starts with an absolute
                // move, so it does not depend on where the open first bar ended.
                moveTo(6.15f, 6.74f)
                arcToRelative(0.27f, 0.27f, 0f, false, true, -0.21f, -0.12f)
                arcToRelative(0.47f, 0.47f, 0f, false, true, -0.1f, -0.28f)
                verticalLineTo(5.95f)
                arcTo(0.95f, 0.95f, 0f, false, true, 6.0f, 5.4f)
                arcToRelative(0.65f, 0.65f, 0f, false, true, 0.22f, -0.18f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, 0.25f, -0.05f)
                horizontalLineToRelative(11.06f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, 0.25f, 0.05f)
                quadTo(17.9f, 5.28f, 18.0f, 5.4f)
                arcToRelative(0.93f, 0.93f, 0f, false, true, 0.17f, 0.55f)
                verticalLineToRelative(0.4f)
                arcToRelative(0.47f, 0.47f, 0f, false, true, -0.09f, 0.27f)
                arcToRelative(0.27f, 0.27f, 0f, false, true, -0.21f, 0.12f)
                close()
                // After close() the pen returns to this subpath's start (6.15, 6.74), so the
                // relative move lands at (7.83, 4.18), near the lower left of the narrowest bar, x
                // 7.6 to 16.79 and y 3.0 to 4.18.
                moveToRelative(1.68f, -2.56f)
                arcToRelative(0.2f, 0.2f, 0f, false, true, -0.16f, -0.09f)
                arcToRelative(0.35f, 0.35f, 0f, false, true, -0.07f, -0.2f)
                verticalLineToRelative(-0.3f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, 0.12f, -0.42f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, 0.16f, -0.13f)
                arcTo(0.4f, 0.4f, 0f, false, true, 8.05f, 3.0f)
                horizontalLineToRelative(8.25f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, 0.2f, 0.04f)
                quadToRelative(0.09f, 0.04f, 0.16f, 0.13f)
                curveToRelative(0.08f, 0.11f, 0.13f, 0.26f, 0.13f, 0.42f)
                verticalLineToRelative(0.29f)
                curveToRelative(0f, 0.08f, -0.03f, 0.16f, -0.07f, 0.21f)
                arcToRelative(0.2f, 0.2f, 0f, false, true, -0.16f, 0.09f)
                close()
                // Again from the closed subpath's start (7.83, 4.18), this moves to (13.83, 13.85)
                // and traces a shape with a flat bottom at y 16.42 and a rounded top reaching y
                // 12.96, x 9.9 to 14.09; it ends unclosed at its start.
                moveToRelative(6.0f, 9.67f)
                curveToRelative(0.16f, 0.25f, 0.26f, 0.54f, 0.26f, 0.84f)
                verticalLineToRelative(1.37f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, -0.16f, 0.27f)
                arcToRelative(0.42f, 0.42f, 0f, false, true, -0.3f, 0.09f)
                horizontalLineToRelative(-3.29f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, -0.29f, -0.1f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, -0.15f, -0.26f)
                verticalLineTo(14.7f)
                arcToRelative(1.63f, 1.63f, 0f, false, true, 0.54f, -1.16f)
                arcToRelative(2.28f, 2.28f, 0f, false, true, 1.55f, -0.58f)
                curveToRelative(0.36f, 0f, 0.71f, 0.07f, 1.03f, 0.23f)
                curveToRelative(0.32f, 0.15f, 0.6f, 0.38f, 0.8f, 0.67f)
            }
            // Second path: an inverted U whose top band runs across y 9.3 to about 11.15 and whose
            // legs reach down to y 16.42 at x 3.95 to 5.94 and 18.07 to 20.05; the first path's
            // lower shape sits in the gap between the legs.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.NonZero, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineWidth = 1f, strokeLineMiter = 1f) {
                moveTo(20.05f, 9.96f)
                verticalLineToRelative(5.85f)
                arcToRelative(0.63f, 0.63f, 0f, false, true, -0.2f, 0.44f)
                arcToRelative(0.65f, 0.65f, 0f, false, true, -0.46f, 0.17f)
                horizontalLineToRelative(-0.67f)
                arcToRelative(0.64f, 0.64f, 0f, false, true, -0.6f, -0.37f)
                arcToRelative(0.6f, 0.6f, 0f, false, true, -0.05f, -0.24f)
                verticalLineToRelative(-2.7f)
                // With the sweep flag false, these small arcs bend the other way from the outer
                // corners, rounding the inner corners where the band meets the legs.
                arcTo(0.11f, 0.11f, 0f, false, false, 18.0f, 13.0f)
                arcToRelative(1.95f, 1.95f, 0f, false, true, -1.27f, -0.52f)
                arcToRelative(1.9f, 1.9f, 0f, false, true, -0.6f, -1.22f)
                arcToRelative(0.11f, 0.11f, 0f, false, false, -0.07f, -0.1f)
                arcToRelative(0.1f, 0.1f, 0f, false, false, -0.04f, -0.01f)
                horizontalLineToRelative(-8.0f)
                arcToRelative(0.12f, 0.12f, 0f, false, false, -0.07f, 0.03f)
                arcToRelative(0.12f, 0.12f, 0f, false, false, -0.04f, 0.08f)
                // These two curves drop from the band's inner edge at (7.91, 11.26) to (5.94,
                // 13.01), the inner top of the left leg, mirroring the arcs on the right side.
                curveToRelative(-0.04f, 0.48f, -0.26f, 0.93f, -0.63f, 1.26f)
                curveToRelative(-0.37f, 0.32f, -0.85f, 0.5f, -1.34f, 0.49f)
                verticalLineToRelative(2.8f)
                arcToRelative(0.63f, 0.63f, 0f, false, true, -0.2f, 0.43f)
                arcToRelative(0.65f, 0.65f, 0f, false, true, -0.45f, 0.18f)
                horizontalLineTo(4.6f)
                arcToRelative(0.65f, 0.65f, 0f, false, true, -0.45f, -0.18f)
                arcToRelative(0.63f, 0.63f, 0f, false, true, -0.2f, -0.44f)
                verticalLineTo(9.9f)
                arcToRelative(0.63f, 0.63f, 0f, false, true, 0.2f, -0.43f)
                arcTo(0.65f, 0.65f, 0f, false, true, 4.6f, 9.3f)
                horizontalLineToRelative(14.67f)
                arcToRelative(0.8f, 0.8f, 0f, false, true, 0.51f, 0.19f)
                curveToRelative(0.14f, 0.12f, 0.24f, 0.29f, 0.27f, 0.47f)
                // The tray is a band from y 18.31 to 20.5 across x 2 to 22, with raised ends
                // reaching about y 17.22 over x 2 to 4 and 20 to 22.
                moveTo(22.0f, 18.73f)
                // This arc and the one with offset (0, -0.06) below have end points that differ
                // only vertically.
                arcToRelative(0.3f, 0.3f, 0f, false, true, 0f, 0.09f)
                verticalLineToRelative(1.31f)
                arcToRelative(0.38f, 0.38f, 0f, false, true, -0.1f, 0.26f)
                arcToRelative(0.34f, 0.34f, 0f, false, true, -0.26f, 0.11f)
                horizontalLineTo(2.48f)
                arcToRelative(0.46f, 0.46f, 0f, false, true, -0.34f, -0.15f)
                arcTo(0.5f, 0.5f, 0f, false, true, 2.0f, 19.99f)
                verticalLineToRelative(-1.2f)
                arcToRelative(0.2f, 0.2f, 0f, false, true, 0f, -0.06f)
                verticalLineTo(17.8f)
                curveToRelative(0f, -0.15f, 0.06f, -0.3f, 0.16f, -0.4f)
                arcToRelative(0.53f, 0.53f, 0f, false, true, 0.39f, -0.17f)
                horizontalLineToRelative(0.87f)
                arcToRelative(0.58f, 0.58f, 0f, false, true, 0.41f, 0.18f)
                curveTo(3.94f, 17.52f, 4.0f, 17.68f, 4.0f, 17.84f)
                verticalLineToRelative(0.47f)
                // This 16.0 run is the band's top edge between the raised ends, from x 4 to x 20.
                horizontalLineToRelative(16.0f)
                verticalLineToRelative(-0.46f)
                arcToRelative(0.65f, 0.65f, 0f, false, true, 0.18f, -0.45f)
                arcToRelative(0.6f, 0.6f, 0f, false, true, 0.42f, -0.18f)
                horizontalLineToRelative(0.84f)
                curveToRelative(0.15f, 0f, 0.29f, 0.06f, 0.4f, 0.17f)
                arcTo(0.6f, 0.6f, 0f, false, true, 22.0f, 17.8f)
                // Rising 0.93 from y 17.8 returns to the start (22, 18.73), so the tray needs no
                // close().
                verticalLineToRelative(0.93f)
            }
        }.build()
        return _cashInEnvelope!!
    }
