package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * File-private cache: it is built on the first read and returned unchanged afterwards. Other icon
 * files keep their own cache under the same name.
 */
private var icon: ImageVector? = null
val IconSet.Bank: ImageVector
    get() =
        if (icon != null) {
            // Kotlin does not smart-cast a var property, so the assertion is needed after the null
            // check.
            icon!!
        } else {
            // Path values are in 24 by 24 viewport units and scale to the default size.
            ImageVector.Builder(
                name = "Bank",
                defaultWidth = R.Dimens.i(24.0f),
                defaultHeight = R.Dimens.i(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).d(
                pathData =
                    PathBuilder().apply {
                        k(11.57f, 2.12f)
                        b(0.83f, 0.83f, 0.0f, false, true, 0.86f, 0.0f)
                        j(9.27f, 5.66f)
                        d(21.89f, 7.89f, 22.0f, 8.1f, 22.0f, 8.3f)
                        t(0.77f)
                        e(0.0f, 0.24f, -0.19f, 0.42f, -0.42f, 0.42f)
                        h(-1.25f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.41f, 0.42f)
                        t(8.4f)
                        e(0.0f, 0.15f, 0.07f, 0.29f, 0.2f, 0.36f)
                        j(1.58f, 0.97f)
                        e(0.19f, 0.12f, 0.3f, 0.32f, 0.3f, 0.54f)
                        t(1.4f)
                        d(22.0f, 21.8f, 21.81f, 22.0f, 21.58f, 22.0f)
                        g(2.42f)
                        a(0.42f, 0.42f, 0.0f, false, true, 2.0f, 21.58f)
                        t(-1.4f)
                        e(0.0f, -0.21f, 0.11f, -0.41f, 0.3f, -0.53f)
                        j(1.58f, -0.97f)
                        e(0.13f, -0.07f, 0.2f, -0.2f, 0.2f, -0.35f)
                        // The value 9.92f recurs here and in each block below. Edit every
                        // occurrence together so they stay equal.
                        s(9.92f)
                        a(0.42f, 0.42f, 0.0f, false, false, 3.67f, 9.5f)
                        g(2.42f)
                        a(0.42f, 0.42f, 0.0f, false, true, 2.0f, 9.1f)
                        s(8.3f)
                        e(0.0f, -0.2f, 0.11f, -0.4f, 0.3f, -0.52f)
                        c()
                        // This block and the next one follow the same call pattern. The next block
                        // uses 1.66f where this one uses 1.67f; keep the patterns parallel when
                        // editing.
                        l(3.76f, 16.13f)
                        e(0.0f, 0.23f, 0.19f, 0.41f, 0.42f, 0.41f)
                        h(1.67f)
                        e(0.23f, 0.0f, 0.41f, -0.18f, 0.41f, -0.41f)
                        s(9.92f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.41f, -0.42f)
                        h(-1.67f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.42f, 0.42f)
                        c()
                        l(-4.58f, 0.0f)
                        e(0.0f, 0.23f, 0.19f, 0.41f, 0.42f, 0.41f)
                        h(1.66f)
                        e(0.23f, 0.0f, 0.42f, -0.18f, 0.42f, -0.41f)
                        s(9.92f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.42f, -0.42f)
                        h(-1.66f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.42f, 0.42f)
                        c()
                        // The two offsets, -2.5f and then 2.5f, cancel each other, and each is
                        // twice the 1.25f values beside them. Change all four numbers together.
                        k(12.0f, 7.42f)
                        b(1.25f, 1.25f, 0.0f, true, false, 0.0f, -2.5f)
                        b(1.25f, 1.25f, 0.0f, false, false, 0.0f, 2.5f)
                        k(6.17f, 18.25f)
                        e(0.0f, 0.23f, 0.18f, 0.41f, 0.41f, 0.41f)
                        h(1.67f)
                        e(0.23f, 0.0f, 0.42f, -0.18f, 0.42f, -0.41f)
                        s(9.92f)
                        a(0.42f, 0.42f, 0.0f, false, false, 8.25f, 9.5f)
                        g(6.58f)
                        b(0.42f, 0.42f, 0.0f, false, false, -0.41f, 0.42f)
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
            ).f().also { icon = it }
        }
