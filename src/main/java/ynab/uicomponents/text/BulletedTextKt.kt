package ynab.uicomponents.text

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

private val BULLET_CHARS = listOf("•", "◦", "▪", "▫", "-")

/**
 * A wrapped [Text] that prepends a single "bullet" and space to a string of text
 *
 * @param text the text displayed next to a bullet point
 * @param modifier the [Modifier] to be applied to this text
 * @param bullet the symbol to use as the "bullet"
 * @param color the color used for both parts of the text
 * @param style the text style used for both parts of the text
 *
 * @see Text
 */
@Composable
fun BulletedText(
    text: String,
    modifier: Modifier = Modifier,
    bullet: String = "•",
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // Separate Texts in a Row keep wrapped lines of text to the right of the bullet instead of
    // under it.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = "$bullet ", color = color, style = style)
        Text(text = text, color = color, style = style)
    }
}

/**
 * A composition of one or more [Text] components, one for each line of [text] separated by a
 * newline ( "\n" )
 *
 * A line that starts with a character found in [bullets] is shown as a [BulletedText] using
 * [bullet] in place of that character; every other line is shown as a plain [Text].
 *
 * @param text a newline ( "\n" ) separated list of strings intended to be displayed
 * @param modifier the [Modifier] to be applied to this text
 * @param bullet the symbol to replace other bullets with for consistency
 * @param bullets the characters to check for at the beginning of a line
 * @param color the color used for all parts of the text
 * @param style the text style used for all parts of the text
 *
 * @see BulletedText
 * @see Text
 */
@Composable
fun ColumnScope.BulletedTextLines(
    text: String,
    modifier: Modifier = Modifier,
    bullet: String = "•",
    bullets: List<String> = BULLET_CHARS,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // A trailing newline yields an empty last line, which is shown as an empty plain Text.
    val lines = text.split("\n")
    // The same modifier is applied to every line, bulleted or plain.
    lines.forEach { line ->
        val bulletChar = line.take(1)

        // Only the first character is compared, so multi-character entries in bullets never match.
        // An empty line gives "" and is shown plain unless bullets contains "".
        if (bulletChar in bullets) {
            // The trim drops the space after the source bullet, so "- Pay rent" becomes "Pay
            // rent".
            val textWithoutChar = line.substring(1).trim()

            BulletedText(
                text = textWithoutChar,
                modifier = modifier,
                bullet = bullet,
                color = color,
                style = style,
            )
        } else {
            Text(text = line, modifier = modifier, color = color, style = style)
        }
    }
}
