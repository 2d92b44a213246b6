package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import units.Dimens

/**
 * Built on first read and kept in textCaretCache, so every later read returns the same ImageVector
 * instead of rebuilding the path.
 */
public val Icons.TextCaret: ImageVector
    get() {
        // Read the cache into a local once, so the null check and the return use the same value.
        val current = textCaretCache
        // A non-null cache means the vector was already built, so it is returned unchanged.
        if (current != null) return current
        // The 24 by 24 viewport matches the 24 by 24 default size, so one path unit maps to one
        // unit given to Dimens.dp. With autoMirror false, the icon is not flipped in right-to-left
        // layouts.
        return ImageVector.Builder(
            name = "TextCaret",
            defaultWidth = Dimens.dp(24.0f),
            defaultHeight = Dimens.dp(24.0f),
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // Stroke is null, so only the fill is drawn, and the stroke width, cap, join and miter
            // values have no visible effect.
            path(
                fill = SolidColor(Color.a()),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.a(),
                strokeLineJoin = StrokeJoin.a(),
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.a(),
                pathBuilder = {
                    k(19.5f, 7.17f)
                    b(2.5f, 2.5f, 0.0f, false, true, 2.5f, 2.5f)
                    t(5.0f)
                    b(2.5f, 2.5f, 0.0f, false, true, -2.5f, 2.5f)
                    h(-4.17f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, -1.67f)
                    h(4.17f)
                    e(0.46f, 0.0f, 0.83f, -0.37f, 0.83f, -0.83f)
                    t(-5.0f)
                    b(0.83f, 0.83f, 0.0f, false, false, -0.83f, -0.84f)
                    h(-4.17f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, -1.66f)
                    close()
                    k(9.5f, 3.0f)
                    h(0.42f)
                    d(10.7f, 3.0f, 11.45f, 3.32f, 12.0f, 3.88f)
                    a(2.9f, 2.9f, 0.0f, false, true, 14.08f, 3.0f)
                    h(0.42f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.67f)
                    h(-0.42f)
                    e(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                    t(12.5f)
                    e(0.0f, 0.69f, 0.56f, 1.25f, 1.25f, 1.25f)
                    h(0.42f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.66f)
                    h(-0.42f)
                    a(2.9f, 2.9f, 0.0f, false, true, 12.0f, 20.45f)
                    b(2.9f, 2.9f, 0.0f, false, true, -2.08f, 0.88f)
                    g(9.5f)
                    b(0.83f, 0.83f, 0.0f, true, true, 0.0f, -1.66f)
                    h(0.42f)
                    e(0.69f, 0.0f, 1.25f, -0.56f, 1.25f, -1.25f)
                    s(5.92f)
                    e(0.0f, -0.7f, -0.56f, -1.25f, -1.25f, -1.25f)
                    g(9.5f)
                    a(0.83f, 0.83f, 0.0f, false, true, 9.5f, 3.0f)
                    l(-5.0f, 12.5f)
                    h(4.17f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.67f)
                    g(4.5f)
                    b(2.5f, 2.5f, 0.0f, false, true, -2.5f, -2.5f)
                    t(-5.0f)
                    b(2.5f, 2.5f, 0.0f, false, true, 2.5f, -2.5f)
                    h(4.17f)
                    b(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.66f)
                    g(4.5f)
                    b(0.83f, 0.83f, 0.0f, false, false, -0.83f, 0.84f)
                    t(5.0f)
                    e(0.0f, 0.46f, 0.37f, 0.83f, 0.83f, 0.83f)
                }
            )
        }.build().also { textCaretCache = it }
    }

/**
 * Stays null until the getter first runs, then holds the built vector. Nothing in this file clears
 * it.
 */
private var textCaretCache: ImageVector? = null
