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
 * chosen by isMe.
 */
@Composable
fun StyledTextRow(
    text: String,
    isMe: Boolean,
    isFirstInGroup: Boolean,
    modifier: Modifier = Modifier,
    color: Color? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    textStyle: TextStyle = TextStyles.textStyle16
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first item of a group may wrap; later items are cut to one line. Padding comes
        // before fillMaxWidth, so the text fills the row minus the inset.
        Text(
            text = text,
            modifier = Modifier.padding(contentPadding).fillMaxWidth(),
            // Without an explicit color, the color resource is picked by isMe
            color = color ?: colorResource(if (isMe) AppColors.ownText else AppColors.otherText),
            maxLines = if (isFirstInGroup) Int.MAX_VALUE else 1,
            style = textStyle
        )
    }
}
