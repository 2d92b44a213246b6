/*
 * Draws the shared pill-shaped Material button with a small icon followed by a text label. Colors,
 * border, minimum height and text style come from the app's resource keys. The wrapper buttons in
 * this package only choose the icon, label and optional tint.
 */
package app.ui.button

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles

/**
 * Both resource ids must name an existing drawable and string. A null colorFilter leaves the icon
 * in its own colors.
 */
@SuppressLint("InvalidDesignApi")
@Composable
fun composeButton(
    drawableId: Int,
    textRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    // The minimum height is appended after the caller's modifier, so it applies on top of whatever
    // the caller passes. A null elevation gives the button no shadow, and CircleShape rounds the
    // ends fully.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = AppSpacing.buttonMinHeight()),
        elevation = null,
        shape = CircleShape,
        border = BorderStroke(1.dp, colorResource(AppColors.buttonBorder)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(AppColors.buttonBackground),
            contentColor = colorResource(AppColors.buttonContent),
        ),
    ) {
        // Centres the icon and the text on the same vertical line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the label.
            Image(
                painter = painterResource(drawableId),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = colorFilter,
            )
            // Fixed 8dp gap between the 16dp icon and the label.
            Spacer(modifier = Modifier.width(8.dp))
            // The label is resolved from the string resource at composition time.
            Text(
                text = stringResource(textRes),
                style = TextStyles.textStyle14Alt2,
            )
        }
    }
}
