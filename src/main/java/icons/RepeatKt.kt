/*
 * Builds a 24×24 icon on the first read of Repeat and returns the cached instance afterwards. One
 * path, filled black with the even-odd rule, holds two subpaths. The lower one is a band between y
 * ≈ 16.03 and 17.89 with a left-pointing head tipped at x = 2, and it bends up at its right end
 * into a rounded hook. The upper one repeats this shape turned half a turn about roughly (12,
 * 12.33), with a right-pointing head tipped at x = 22 and a hook at its left end.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * File-private cache, null until the first read.
 */
private var cachedIcon: ImageVector? = null

val IconSet.Repeat: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder(
            name = "Repeat",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 16.55f, y = 17.89f)
                horizontalLineTo(x = 7.46f)
                // From the band's left end (7.46, 17.89), this rises 2.31 to (7.46, 20.2), the
                // lower corner of the head's base.
                verticalLineToRelative(dy = 2.31f)
                arcToRelative(
                    0.48f, 0.48f, 0.0f, false,
                    true, -0.25f, 0.42f
                )
                arcToRelative(
                    0.46f, 0.46f, 0.0f, false,
                    true, -0.48f, -0.04f
                )
                // Lower edge of the head, from (6.73, 20.58) toward the tip. The following arcs
                // round the tip through (2.0, 16.96) to (2.2, 16.59).
                lineTo(x = 2.2f, y = 17.34f)
                arcTo(
                    0.46f, 0.46f, 0.0f, false,
                    true, 2.0f, 16.96f
                )
                arcToRelative(
                    0.47f, 0.47f, 0.0f, false,
                    true, 0.2f, -0.37f
                )
                lineToRelative(dx = 4.53f, dy = -3.24f)
                arcToRelative(
                    0.46f, 0.46f, 0.0f, false,
                    true, 0.66f, 0.14f
                )
                arcToRelative(
                    0.5f, 0.5f, 0.0f, false,
                    true, 0.07f, 0.24f
                )
                // Returns from the head's upper corner (7.46, 13.73) to the band's top edge at y =
                // 16.03. From there the band runs 9.09 right to (16.55, 16.03).
                verticalLineToRelative(dy = 2.3f)
                horizontalLineToRelative(dx = 9.09f)
                curveToRelative(0.96f, 0.0f, 1.89f, -0.38f, 2.57f, -1.08f)
                arcToRelative(
                    3.74f, 3.74f, 0.0f, false,
                    false, 1.06f, -2.62f
                )
                curveToRelative(0.0f, -0.24f, 0.1f, -0.48f, 0.27f, -0.65f)
                // This 1.29-wide arc rounds the hook's end between (20.45, 11.68) and (21.74,
                // 11.68).
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, 1.29f, 0.0f
                )
                curveToRelative(0.17f, 0.17f, 0.26f, 0.4f, 0.26f, 0.65f)
                curveToRelative(0.0f, 0.73f, -0.14f, 1.46f, -0.41f, 2.13f)
                arcToRelative(
                    5.6f, 5.6f, 0.0f, false,
                    true, -1.19f, 1.8f)
                arcToRelative(
                    5.45f, 5.45f, 0.0f, false,
                    true, -1.77f, 1.2f)
                // This arc ends at (16.55, 17.89), the subpath's start, so the outline meets
                // itself without close().
                arcToRelative(
                    5.4f, 5.4f, 0.0f, false,
                    true, -2.08f, 0.43f)
                // Measured from (16.55, 17.89), this relative move starts the upper subpath at
                // (17.28, 11.32).
                moveToRelative(dx = 0.73f, dy = -6.57f)
                arcToRelative(
                    0.46f, 0.46f, 0.0f, false,
                    true, -0.67f, -0.14f
                )
                arcToRelative(
                    0.5f, 0.5f, 0.0f, false,
                    true, -0.07f, -0.24f
                )
                // The upper band's bottom edge at y = 8.63 runs from x = 16.54 to 7.46. Its x
                // values mirror the lower band's 7.46 to 16.55 around x = 12.
                verticalLineTo(y = 8.63f)
                horizontalLineTo(x = 7.46f)
                curveToRelative(-0.97f, 0.0f, -1.9f, 0.39f, -2.58f, 1.08f)
                arcToRelative(
                    3.74f, 3.74f, 0.0f, false,
                    false, -1.06f, 2.62f
                )
                arcTo(
                    0.93f, 0.93f, 0.0f, false,
                    true, 3.55f, 13.0f
                )
                // Rounds the left hook's end between (3.55, 13.0) and (2.27, 13.0), matching the
                // lower hook's 1.29-wide arc.
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, -1.28f, 0.0f
                )
                arcTo(
                    0.93f, 0.93f, 0.0f, false,
                    true, 2.0f, 12.33f
                )
                curveToRelative(0.0f, -1.47f, 0.57f, -2.88f, 1.6f, -3.92f)
                arcToRelative(
                    5.4f, 5.4f, 0.0f, false,
                    true, 3.85f, -1.63f)
                horizontalLineToRelative(dx = 9.1f)
                verticalLineTo(y = 4.47f)
                arcToRelative(
                    0.48f, 0.48f, 0.0f, false,
                    true, 0.25f, -0.42f
                )
                arcToRelative(
                    0.46f, 0.46f, 0.0f, false,
                    true, 0.48f, 0.04f
                )
                // The upper head's slant runs from (17.28, 4.09) to (21.8, 7.32) and is then
                // rounded around the tip at (22, 7.7).
                lineToRelative(dx = 4.52f, dy = 3.23f)
                arcTo(
                    0.46f, 0.46f, 0.0f, false,
                    true, 22.0f, 7.7f
                )
                arcToRelative(
                    0.47f, 0.47f, 0.0f, false,
                    true, -0.2f, 0.38f
                )
                // Closing runs from (21.8, 8.08) back to (17.28, 11.32), a step of (−4.52, 3.24).
                close()
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return cachedIcon!!
    }
