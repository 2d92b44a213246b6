/*
 * Lazily builds a 24 by 24 ImageVector from one black even-odd path made of five circles centred
 * on (12, 12), with radii 10, 7.5, 5.83, 3.33 and 1.67. The first read builds the vector and
 * stores it in the file-private icon field; later reads return that instance.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** A vector icon for a Target */
val Icons.Target: ImageVector
    get() {
        if (icon != null) {
            return icon!!
        }

        icon =
            ImageVector.Builder("Target", 24.dp, 24.dp, 24f, 24f)
                .apply {
                    path(
                        fill = SolidColor(Color.Black),
                        fillAlpha = 1f,
                        stroke = null,
                        strokeAlpha = 1f,
                        strokeLineWidth = 1f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        strokeLineMiter = 1f,
                        pathFillType = PathFillType.EvenOdd
                    ) {
                        // Each circle is drawn as two half arcs whose end points differ, because
                        // the endpoint arc form cannot draw a full circle from a point back to
                        // itself. The relative moves jump between circles: from (12, 22) up 17.5
                        // to (12, 4.5), down 13.33 to (12, 17.83), and so on. Under EvenOdd the
                        // sweep directions do not matter. Rings crossed an odd number of times
                        // fill, so the band from radius 10 to 7.5, the band from 5.83 to 3.33 and
                        // the central disc of radius 1.67 are painted.
                        moveTo(12f, 22f)
                        arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
                        arcToRelative(10f, 10f, 0f, false, true, 0f, 20f)
                        moveToRelative(0f, -17.5f)
                        arcToRelative(7.5f, 7.5f, 0f, true, false, 0f, 15f)
                        arcToRelative(7.5f, 7.5f, 0f, false, false, 0f, -15f)
                        moveToRelative(0f, 13.33f)
                        arcToRelative(5.83f, 5.83f, 0f, true, true, 0f, -11.66f)
                        arcToRelative(5.83f, 5.83f, 0f, false, true, 0f, 11.66f)
                        moveToRelative(0f, -9.16f)
                        arcToRelative(3.33f, 3.33f, 0f, true, false, 0f, 6.66f)
                        arcToRelative(3.33f, 3.33f, 0f, false, false, 0f, -6.66f)
                        moveToRelative(0f, 5f)
                        arcToRelative(1.67f, 1.67f, 0f, true, true, 0f, -3.34f)
                        arcToRelative(1.67f, 1.67f, 0f, false, true, 0f, 3.34f)
                    }
                }
                .build()

        return icon!!
    }

private var icon: ImageVector? = null
