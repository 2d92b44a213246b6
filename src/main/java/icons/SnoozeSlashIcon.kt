package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * File-private cache: it is built on the first read and returned unchanged afterwards. It is
 * separate from the cache in SnoozeIcon despite the same name.
 */
private var icon: ImageVector? = null
val IconSet.SnoozeSlash: ImageVector
    get() =
        if (icon != null) {
            // A var property is never smart-cast after its null check, so the assertion is
            // required.
            icon!!
        } else {
            // Four chained calls each take their own path data and PathFillType. The fill types
            // alternate a, b, a, b, and each one applies only to its own path.
            ImageVector.Builder(
                name = "SnoozeSlash",
                defaultWidth = R.Dimens.i(24.0f),
                defaultHeight = R.Dimens.i(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).d(
                pathData =
                    PathBuilder().apply {
                        // These numbers are symmetric: 4.26f, 3.08f opens and 3.08f, 4.26f
                        // follows, with 16.66f in both positions and 1.18f offsets of opposite
                        // sign. Swapping every x and y must leave this path unchanged.
                        k(4.26f, 3.08f)
                        j(16.66f, 16.66f)
                        b(0.83f, 0.83f, 0.0f, true, true, -1.18f, 1.18f)
                        i(3.08f, 4.26f)
                        b(0.83f, 0.83f, 0.0f, true, true, 1.18f, -1.18f)
                    }.f(),
                name = "",
                fill = SolidColor(Color.a()),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.a(),
                strokeLineJoin = StrokeJoin.a(),
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.a(),
            ).d(
                pathData =
                    PathBuilder().apply {
                        // The nine calls starting at h(-4.48f) repeat a run in Snooze exactly;
                        // edit both copies together.
                        k(15.28f, 12.78f)
                        j(-1.55f, -1.56f)
                        p(-0.06f, -0.05f, 0.0f, -0.15f)
                        j(5.02f, -7.25f)
                        h(-4.48f)
                        e(-1.14f, 0.0f, -1.14f, -1.82f, 0.0f, -1.82f)
                        h(6.54f)
                        e(0.37f, 0.0f, 0.58f, 0.2f, 0.58f, 0.58f)
                        t(0.55f)
                        e(0.0f, 0.34f, -0.2f, 0.55f, -0.37f, 0.8f)
                        i(16.12f, 11.0f)
                        h(4.95f)
                        e(1.19f, 0.0f, 1.19f, 1.83f, 0.0f, 1.83f)
                        h(-5.65f)
                        e(-0.08f, 0.0f, -0.11f, -0.02f, -0.15f, -0.05f)
                    }.f(),
                name = "",
                fill = SolidColor(Color.a()),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.a(),
                strokeLineJoin = StrokeJoin.a(),
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.b(),
            ).d(
                pathData =
                    PathBuilder().apply {
                        // The pairs 2.0f, 21.24f and 2.76f, 22.0f match the opening pairs of
                        // Snooze in reverse order, so the two icons line up at this point.
                        k(2.0f, 21.24f)
                        d(2.0f, 21.72f, 2.27f, 22.0f, 2.76f, 22.0f)
                        h(9.44f)
                        e(1.36f, 0.0f, 1.36f, -2.4f, 0.0f, -2.4f)
                        g(5.58f)
                        j(4.74f, -6.69f)
                        e(0.04f, -0.05f, -0.01f, -0.14f, -0.01f, -0.14f)
                        p(-1.66f, -1.61f, -1.73f, -1.69f)
                        e(-0.07f, -0.08f, -0.12f, 0.0f, -0.12f, 0.0f)
                        j(-5.98f, 8.4f)
                        d(2.25f, 19.77f, 2.0f, 20.07f, 2.0f, 20.5f)
                        c()
                    }.f(),
                name = "",
                fill = SolidColor(Color.a()),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.a(),
                strokeLineJoin = StrokeJoin.a(),
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.a(),
            ).d(
                pathData =
                    PathBuilder().apply {
                        k(12.63f, 8.6f)
                        e(0.0f, -0.5f, -0.3f, -0.77f, -0.78f, -0.77f)
                        g(10.4f)
                        p(-0.08f, 0.0f, -0.02f, 0.06f)
                        j(1.99f, 2.03f)
                        e(0.04f, 0.04f, 0.04f, 0.0f, 0.07f, -0.02f)
                        e(0.1f, -0.17f, 0.18f, -0.36f, 0.18f, -0.59f)
                        c()
                        l(-9.5f, 1.6f)
                        e(-1.4f, 0.0f, -1.4f, -2.37f, 0.0f, -2.37f)
                        h(2.2f)
                        j(2.33f, 2.33f)
                        p(0.0f, 0.05f, -0.03f, 0.05f)
                        c()
                    }.f(),
                name = "",
                fill = SolidColor(Color.a()),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.a(),
                strokeLineJoin = StrokeJoin.a(),
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.b(),
            ).f().also { icon = it }
        }
