package ynab.uicomponents.rows

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.TextStyles

/** The line limit that a [Field] hands down to the [FieldText] inside it. */
private val LocalFieldMaxLines = compositionLocalOf { Int.MAX_VALUE }

/** A [fieldRow] whose text wraps to at most [maxLines]; [iconTint] is a color resource for the icon. */
@Composable
fun Field(
    icon: ImageVector?,
    modifier: Modifier,
    enabled: Boolean,
    maxLines: Int,
    iconTint: Int? = null,
    body: @Composable RowScope.() -> Unit,
) {
    CompositionLocalProvider(LocalFieldMaxLines provides maxLines) {
        fieldRow(icon, modifier, enabled, labelRes = iconTint, body = body)
    }
}

/** A row with no caller limit shows its whole text, whether on or off. */
fun defaultMaxLines(@Suppress("UNUSED_PARAMETER") checked: Boolean): Int = Int.MAX_VALUE

/** The inner row of a [Field]: full width, at the field's height. */
fun Modifier.fieldRow(): Modifier = fillMaxWidth().heightIn(min = 64.dp)

/** The text of a [Field], taking the room the trailing control leaves. */
@Composable
fun RowScope.FieldText(text: String, enabled: Boolean, color: Color = bodyTextColor(enabled)) {
    Text(
        text = text,
        modifier = Modifier.testTag("field-body").padding(horizontal = 16.dp).weight(1f),
        color = color,
        style = TextStyles.textStyle16,
        maxLines = LocalFieldMaxLines.current,
        overflow = TextOverflow.Ellipsis,
    )
}

/** A switch row with a leading icon tinted by the color resource [leadingIconBackground]. */
@Composable
fun YnabSwitchRow(
    title: String,
    color: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    leadingIconBackground: Int? = null,
) = switchRow(title, color, checked, onCheckedChange, modifier, leadingIcon, iconTint = leadingIconBackground)
