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
val IconSet.ArrowsVertical: ImageVector
    get() =
        if (icon != null) {
            // Kotlin does not smart-cast a var property, so the assertion is needed even after the
            // null check.
            icon!!
        } else {
            // All path values are 24 by 24 viewport units, scaled to the default size.
            ImageVector.Builder(
                name = "ArrowsVertical",
                defaultWidth = R.Dimens.i(24.0f),
                defaultHeight = R.Dimens.i(24.0f),
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).d(
                pathData =
                    PathBuilder().apply {
                        // The vertical values here stay between 2.0f and 22.0f, leaving a margin
                        // of 2 units at the top and bottom of the 24-unit viewport.
                        k(8.1f, 21.54f)
                        e(0.29f, -0.3f, 0.45f, -0.7f, 0.45f, -1.11f)
                        s(9.98f)
                        h(2.16f)
                        e(0.48f, 0.0f, 0.92f, -0.27f, 1.15f, -0.7f)
                        b(1.33f, 1.33f, 0.0f, false, false, -0.1f, -1.36f)
                        j(-0.82f, -1.2f)
                        j(-2.88f, -4.16f)
                        a(1.28f, 1.28f, 0.0f, false, false, 7.0f, 2.0f)
                        d(6.58f, 2.0f, 6.19f, 2.2f, 5.94f, 2.56f)
                        j(-3.7f, 5.36f)
                        e(-0.28f, 0.4f, -0.32f, 0.92f, -0.1f, 1.35f)
                        e(0.23f, 0.44f, 0.67f, 0.71f, 1.15f, 0.71f)
                        h(2.16f)
                        t(10.45f)
                        e(0.0f, 0.41f, 0.16f, 0.81f, 0.45f, 1.1f)
                        o(6.6f, 22.0f, 7.0f, 22.0f)
                        p(0.8f, -0.17f, 1.1f, -0.46f)
                        // From here on, the calls use 17.0f, 2.0f and 17.0f, 22.0f where the calls
                        // above use 7.0f, 2.0f and 7.0f, 22.0f. That is a shift of 10 units, so
                        // move both halves together to keep them evenly spaced.
                        l(10.0f, -19.08f)
                        e(0.28f, 0.3f, 0.45f, 0.7f, 0.45f, 1.11f)
                        t(10.45f)
                        h(2.16f)
                        e(0.48f, 0.0f, 0.92f, 0.27f, 1.14f, 0.7f)
                        p(0.2f, 0.96f, -0.09f, 1.36f)
                        j(-1.3f, 1.9f)
                        j(-2.4f, 3.46f)
                        d(17.8f, 21.8f, 17.42f, 22.0f, 17.0f, 22.0f)
                        p(-0.81f, -0.2f, -1.06f, -0.56f)
                        j(-2.4f, -3.47f)
                        j(-1.3f, -1.89f)
                        b(1.33f, 1.33f, 0.0f, false, true, -0.1f, -1.35f)
                        b(1.29f, 1.29f, 0.0f, false, true, 1.15f, -0.71f)
                        h(2.16f)
                        s(3.57f)
                        e(0.0f, -0.41f, 0.16f, -0.81f, 0.45f, -1.1f)
                        o(16.6f, 2.0f, 17.0f, 2.0f)
                        p(0.8f, 0.17f, 1.1f, 0.46f)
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
