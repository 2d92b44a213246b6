package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

// Text blocks the auth and billing screens place: a padded text with a gap below it, a caption over
// an illustration, the header bar's title and a caption card.
object ResourceTextComponents {

    // The text (none when null) inside the padding, followed by a spacer of gap.
    @Composable
    fun ResourceTextComponent(
        text: String?,
        modifier: Modifier = Modifier,
        padding: PaddingValues = PaddingValues(16.dp),
        gap: Dp = 8.dp,
    ) {
        Column(modifier = modifier.padding(padding)) {
            if (text != null) {
                Text(text = text, style = TextStyles.body, color = colorResource(AppColors.textPrimary))
            }
            Spacer(modifier = Modifier.height(gap))
        }
    }

    // Centered text drawn over an image. Crop keeps it to one line cut with an ellipsis; any other
    // scale wraps it over as many lines as it needs.
    @Composable
    fun OverlayText(text: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
        val cropped = contentScale == ContentScale.Crop
        Text(
            text = text,
            modifier = modifier,
            style = TextStyles.body,
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            maxLines = if (cropped) 1 else Int.MAX_VALUE,
            overflow = if (cropped) TextOverflow.Ellipsis else TextOverflow.Clip,
        )
    }

    @Composable
    fun HeaderText(text: String, modifier: Modifier = Modifier) {
        Text(
            text = text,
            modifier = modifier.padding(vertical = 8.dp),
            style = TextStyles.header,
            color = colorResource(AppColors.headerText),
        )
    }

    // A rounded card of the given colour holding the caption (none when null) inside paddingValues.
    @Composable
    fun captionMedium(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, paddingValues: Dp = 8.dp) {
        Box(modifier = modifier.background(color, RoundedCornerShape(8.dp)).padding(paddingValues)) {
            if (text != null) {
                Text(text = text, style = TextStyles.caption, color = colorResource(AppColors.textPrimary))
            }
        }
    }
}
