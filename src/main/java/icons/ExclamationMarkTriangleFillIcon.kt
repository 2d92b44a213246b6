/*
 * Builds a filled warning-triangle vector icon once and caches it in a file-private variable, so
 * every later read returns the same ImageVector. Its path holds three subpaths, a rounded
 * triangle, a dot and a bar, all filled black with no stroke.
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

public val Icons.ExclamationMarkTriangleFill: ImageVector
    get() {
        if (_exclamationMarkTriangleFill != null) {
            // The !! is needed because Kotlin does not smart-cast a mutable top-level var after a
            // null check.
            return _exclamationMarkTriangleFill!!
        }
        // The 24 by 24 viewport matches the 24 dp default size, so one path unit draws as 1 dp at
        // that size.
        _exclamationMarkTriangleFill = ImageVector.Builder(
                name = "ExclamationMarkTriangleFill",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    moveTo(20.85f, 20.67f)
                    horizontalLineTo(3.15f)
                    curveTo(2.52f, 20.67f, 2.0f, 20.16f, 2.0f, 19.53f)
                    curveToRelative(0.0f, -0.2f, 0.06f, -0.41f, 0.17f, -0.59f)
                    lineTo(11.0f, 4.54f)
                    // From (11, 4.54) this arc ends 1.98 units to the right at (12.98, 4.54),
                    // which rounds the apex with a 1.16 radius.
                    arcToRelative(1.16f, 1.16f, 0.0f, false, true, 1.98f, 0.0f)
                    lineToRelative(8.84f, 14.4f)
                    curveToRelative(0.33f, 0.54f, 0.16f, 1.24f, -0.39f, 1.56f)
                    arcToRelative(1.17f, 1.17f, 0.0f, false, true, -0.6f, 0.17f)
                    // No close() is needed because a fill closes each subpath by itself. Under
                    // NonZero the dot and bar show as holes because they wind against the
                    // triangle: the dot runs from its bottom (12, 19.16) to its right side (13.15,
                    // 18.02).
                    moveTo(12.0f, 19.16f)
                    curveToRelative(0.64f, 0.0f, 1.15f, -0.51f, 1.15f, -1.14f)
                    curveToRelative(0.0f, -0.63f, -0.51f, -1.13f, -1.15f, -1.13f)
                    curveToRelative(-0.64f, 0.0f, -1.15f, 0.5f, -1.15f, 1.13f)
                    reflectiveCurveToRelative(0.51f, 1.14f, 1.15f, 1.14f)
                    // This move is relative to the dot's end at (12, 19.16), so the bar starts at
                    // (12.77, 8.56) and its edges reach down to y = 15.75.
                    moveToRelative(0.77f, -10.6f)
                    horizontalLineToRelative(-1.53f)
                    arcToRelative(0.39f, 0.39f, 0.0f, false, false, -0.4f, 0.4f)
                    lineToRelative(0.36f, 6.43f)
                    curveToRelative(0.01f, 0.2f, 0.18f, 0.36f, 0.39f, 0.36f)
                    horizontalLineToRelative(0.83f)
                    arcToRelative(0.39f, 0.39f, 0.0f, false, false, 0.39f, -0.36f)
                    lineToRelative(0.35f, -6.44f)
                    arcToRelative(0.39f, 0.39f, 0.0f, false, false, -0.4f, -0.4f)
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f
            ).build()
        return _exclamationMarkTriangleFill!!
    }

/**
 * Null until the first read of the property, then holds the built vector.
 */
private var _exclamationMarkTriangleFill: ImageVector? = null
