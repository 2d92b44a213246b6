package ynab.design.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.painterResource

/**
 * Draws the drawable behind the content as a wallpaper: at its own size from the top-left corner,
 * repeated across and down the whole area when iconNearSize is Repeated or Mirror, once otherwise.
 */
@Composable
fun Modifier.wallpaper(@DrawableRes res: Int, iconNearSize: TileMode = TileMode.Repeated): Modifier {
    val painter = painterResource(res)
    val repeats = iconNearSize == TileMode.Repeated || iconNearSize == TileMode.Mirror
    return drawBehind {
        val intrinsic = painter.intrinsicSize
        val tile = if (intrinsic.isSpecified && intrinsic.width > 0f && intrinsic.height > 0f) intrinsic else size
        var y = 0f
        do {
            var x = 0f
            do {
                translate(x, y) { with(painter) { draw(tile) } }
                x += tile.width
            } while (repeats && x < size.width)
            y += tile.height
        } while (repeats && y < size.height)
    }
}
