package ynab.uicomponents.rows

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A tappable field row labelled [text]. With a [value] the label becomes the hint above the value;
 * without one the label itself is the body, in [color] when given.
 */
@Composable
fun TextLabelField(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    value: String? = null,
    leadingImage: ImageVector? = null,
    @ColorRes leadingImageColor: Int? = null,
    enabled: Boolean = true,
    color: Color? = null,
    trailingView: (@Composable RowScope.() -> Unit)? = null,
) = fieldRow(
    icon = leadingImage,
    modifier = modifier,
    enabled = enabled,
    onClick = onClick,
    label = text,
    labelRes = leadingImageColor,
    trailing = trailingView,
) {
    if (value == null) TextBody(text, singleLine = true, colorRef = color)
    else HintedTextBody(text = value, hint = text, enabled = enabled)
}
