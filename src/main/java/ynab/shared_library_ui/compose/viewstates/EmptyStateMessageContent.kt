/*
 * Renders an empty-state panel as a centred column: an optional image, an optional title, the
 * detail text that is always drawn, an optional help link, and then a row of buttons. Nothing is
 * handled locally. Each button sends its identifier and action descriptor to `onClick`, and the
 * help link sends its identifier and help page to `onHelp`. Optional parts add no space of their
 * own when they are absent. The one exception is a missing help action, which leaves a 16dp gap so
 * the buttons do not sit right under the detail.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import app.buttons.FilledIconButton
import app.buttons.TextActionButton as LinkButton
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.EmptyStateMessageViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage

/**
 * The caller's `modifier` comes before the padding, so any size or background it sets covers the
 * 16dp/12dp padding too.
 */
@Composable
fun EmptyStateMessage(
    viewState: EmptyStateMessageViewState,
    onClick: (String, ViewStateModelActionDescriptor) -> Unit,
    onHelp: (String, ViewStateModelHelpPage) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // The image appears only when `imageDescriptorIconRes()` gives a resource. A null
        // `contentDescription` marks it as decorative, so accessibility services skip it.
        viewState.image.imageDescriptorIconRes()?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
            )
        }

        viewState.title?.let { title ->
            Text(
                text = title,
                color = colorResource(AppColors.textPrimary),
                style = TextStyles.getTextStyle16,
            )
            // This 4dp gap exists only when a title exists, so without a title the detail sits
            // straight under the image.
            Spacer(modifier = Modifier.height(4.dp))
        }

        Text(
            text = viewState.detail,
            color = colorResource(AppColors.textSecondary),
            style = TextStyles.getTextStyle14Alt,
            textAlign = TextAlign.Center,
        )

        // `let` returns the `Unit` from `LinkButton`, which is not null. The elvis spacer is
        // therefore drawn only when `helpAction` is null.
        viewState.helpAction?.let { helpAction ->
            LinkButton(
                text = helpAction.title,
                onClick = { onHelp(helpAction.identifier, helpAction.helpPage) },
            )
        } ?: Spacer(modifier = Modifier.height(16.dp))

        // The 256dp is split with integer division, so 3 buttons get 85dp each and the leftover
        // 1dp is dropped. An empty button list draws no buttons.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each button gets an equal share of 256dp
            val buttonWidth = 256 / viewState.buttons.size.coerceAtLeast(1)
            // `title!!` throws `NullPointerException` for any button whose title is null. Each
            // click lambda captures its own `button`.
            viewState.buttons.forEach { button ->
                FilledIconButton(
                    title = button.title!!,
                    onClick = { onClick(button.identifier, button.actionDescriptor) },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .width(buttonWidth.dp),
                )
            }
        }
    }
}
