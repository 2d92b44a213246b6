package ynab.uicomponents.rows

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.keys.AppColors

/**
 * A field row: when [value] is non-blank it shows the value together with its [label];
 * otherwise it shows only the [label], tinted by [labelColor] or by the enabled state.
 */
@Composable
fun LabeledField(
    label: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    value: String? = null,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
    caption: String? = null,
    leadingIconBackground: Int? = null,
    labelColor: Color? = null,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    contentDescription: String? = null,
) {
    // Arguments are passed by position, so their order must match fieldRow's parameters.
    fieldRow(
        leadingIcon,
        contentDescription?.let { modifier.semantics { this.contentDescription = it } } ?: modifier,
        enabled,
        onClick,
        caption,
        leadingIconBackground,
        trailingContent,
    ) {
        // A value of only whitespace counts as absent, so the row falls back to the bare label.
        if (!value.isNullOrBlank()) {
            HintedTextBody(value, label, enabled)
        } else {
            TextBody(
                label,
                enabled,
                Modifier,
                labelColor ?: colorResource(
                    if (enabled) AppColors.fieldLabelEnabled else AppColors.fieldLabelDisabled
                ),
            )
        }
    }
}
