package app.ui.text

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * Full-width row holding one vertically centered text. With no explicit color, the resource is
 * chosen by isPrimaryText.
 */
@Composable
fun StyledTextRow(
    text: String,
    isPrimaryText: Boolean,
    isMultiline: Boolean,
    modifier: Modifier = Modifier,
    color: Color? = null,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    style: TextStyle = TextStyles.textStyle16
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first item of a group may wrap; later items are cut to one line. Padding comes
        // before fillMaxWidth, so the text fills the row minus the inset.
        Text(
            text = text,
            modifier = Modifier.padding(padding).fillMaxWidth(),
            // Without an explicit color, the color resource is picked by isPrimaryText
            color = color ?: colorResource(if (isPrimaryText) AppColors.ownText else AppColors.otherText),
            maxLines = if (isMultiline) Int.MAX_VALUE else 1,
            style = style
        )
    }
}
