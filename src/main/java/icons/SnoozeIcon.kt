package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * File-private cache: it is built on the first read, and the same ImageVector is returned on every
 * read after that.
 */
private var icon: ImageVector? = null
val IconSet.Snooze: ImageVector
    get() =
        if (icon != null) {
            // A var property is not smart-cast after its null check, so the assertion is needed.
            icon!!
        } else {
            ImageVector.Builder(
                name = "Snooze",
                defaultWidth = R.Dimens.i(24.0f),
                defaultHeight = R.Dimens.i(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).d(
                pathData =
                    PathBuilder().apply {
                        // The pairs 2.76f, 22.0f and 2.0f, 21.24f also appear in the third path of
                        // SnoozeSlash, in reverse order. Change both icons together so they keep
                        // lining up.
                        k(2.76f, 22.0f)
                        d(2.26f, 22.0f, 2.0f, 21.72f, 2.0f, 21.24f)
                        s(20.5f)
                        e(0.0f, -0.42f, 0.25f, -0.72f, 0.5f, -1.03f)
                        j(6.6f, -9.26f)
                        g(3.13f)
                        e(-1.4f, 0.0f, -1.4f, -2.38f, 0.0f, -2.38f)
                        h(8.72f)
                        e(0.49f, 0.0f, 0.78f, 0.27f, 0.78f, 0.77f)
                        t(0.72f)
                        e(0.0f, 0.43f, -0.27f, 0.72f, -0.5f, 1.04f)
                        i(5.6f, 19.6f)
                        h(6.6f)
                        e(1.37f, 0.0f, 1.37f, 2.4f, 0.0f, 2.4f)
                        c()
                        l(11.23f, -9.17f)
                        e(-0.37f, 0.0f, -0.57f, -0.21f, -0.57f, -0.58f)
                        t(-0.57f)
                        e(0.0f, -0.31f, 0.19f, -0.55f, 0.37f, -0.78f)
                        j(4.96f, -7.08f)
                        // This call and the eight after it are repeated exactly in the second path
                        // of SnoozeSlash; change both copies together.
                        h(-4.48f)
                        e(-1.14f, 0.0f, -1.14f, -1.82f, 0.0f, -1.82f)
                        h(6.54f)
                        e(0.37f, 0.0f, 0.58f, 0.2f, 0.58f, 0.58f)
                        t(0.55f)
                        e(0.0f, 0.34f, -0.2f, 0.55f, -0.37f, 0.8f)
                        i(16.12f, 11.0f)
                        h(4.95f)
                        e(1.19f, 0.0f, 1.19f, 1.83f, 0.0f, 1.83f)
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
