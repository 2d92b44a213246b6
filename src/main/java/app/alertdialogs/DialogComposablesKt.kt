/*
 * Lays out dialog bodies: showTextDialog wraps a string in styled Text and hands it as the content
 * slot to showContentDialog, which stacks an optional title, the content and the buttons in a
 * top-aligned column with fixed vertical gaps. Title and buttons are inset by buttonSpacing, while
 * the content inset defaults to it but can be overridden.
 */
package app.alertdialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource

/**
 * Forwards modifier and title unchanged, so only the body text styling differs from calling
 * showContentDialog directly.
 */
@Composable
fun showTextDialog(
    text: String,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    showContentDialog(
        modifier = modifier,
        title = title,
        content = {
            Text(
                text = text,
                color = colorResource(AppColors.dialogText),
                style = TextStyles.textStyle14,
            )
        },
        buttons = buttons,
    )
}

@Composable
fun showContentDialog(
    content: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    horizontalPadding: Dp = buttonSpacing
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(buttonSpacing))
        // A null title skips both the title text and its 16dp gap, leaving only the top spacer.
        title?.let {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = buttonSpacing),
                color = colorResource(AppColors.dialogTitle),
                style = TextStyles.subHeader,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Only the content uses horizontalPadding, so passing 0.dp lets it span the column width
        // while title and buttons keep the buttonSpacing inset.
        Box(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            content.invoke()
        }
        Spacer(modifier = Modifier.height(20.dp))
        Box(modifier = Modifier.padding(horizontal = buttonSpacing)) {
            buttons.invoke()
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}
