/*
 * Renders the keypad's featured action row in Compose: a clickable warning text and a snooze
 * control, set side by side. Which controls appear depends on which state fields are non-null. The
 * snooze control is a text button when its title has content; otherwise it is an icon-only box
 * when its icon descriptor is not None. Clicks go to the caller's lambdas, and the icon's content
 * description comes from KeypadIcons.
 */
package ynab.overview.keypad

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

/**
 * Featured action row of the keypad with an optional warning message and an optional snooze button.
 *
 * @param state Warning message and snooze button to show
 * @param onSnoozeClick Called when the snooze button is clicked
 * @param onWarningClick Called when the warning message is clicked
 */
@Composable
fun KeypadButtons(
    state: KeypadFeaturedActionRowState,
    onSnoozeClick: () -> Unit,
    onWarningClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Early exit if nothing to show - no buttons to display
    if (state.warningMessage == null && state.snoozeButton == null) {
        // Returning here means no Row, and so no layout space, is emitted when both fields are
        // null.
        return
    }

    // Both text controls carry weight(1f), so a warning and a titled snooze split the width
    // equally. An icon-only snooze has no weight and keeps its measured size, while the warning
    // takes the rest, with 8dp between them.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each chain clips to this shape before clickable and background, so the ripple and the
        // fill both stay inside the circle shape.
        val shape = CircleShape

        // Warning message
        state.warningMessage?.let { warningMessage ->
            Text(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clip(shape)
                    .clickable(
                        role = Role.Button,
                        onClick = onWarningClick,
                    )
                    .background(color = colorResource(AppColors.warningBackground))
                    .padding(8.dp)
                    .weight(1f)
                    .testTag("featured-quick-budget-button"),
                text = warningMessage,
                color = colorResource(AppColors.warningText),
                style = TextStyles.textStyle14Alt,
                textAlign = TextAlign.Center,
            )
        }

        // Snooze button
        state.snoozeButton?.let { snoozeButton ->
            val title = snoozeButton.title
            // A null, empty or whitespace-only title counts as absent and falls through to the
            // icon branch. If the descriptor is also None, no snooze control is drawn, yet the row
            // still shows.
            if (!title.isNullOrBlank()) {
                // Snooze button with a title
                Text(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .clip(shape)
                        .clickable(
                            role = Role.Button,
                            onClick = onSnoozeClick,
                        )
                        .background(color = colorResource(AppColors.snoozeBackground))
                        .padding(8.dp)
                        .weight(1f),
                    text = title,
                    color = colorResource(AppColors.snoozeText),
                    style = TextStyles.textStyle14Alt,
                    textAlign = TextAlign.Center,
                )
            } else if (snoozeButton.iconDescriptor != ViewStateModelImageDescriptor.None) {
                // Icon-only snooze button, at least 64dp x 48dp
                Box(
                    modifier = Modifier
                        .sizeIn(minWidth = 64.dp, minHeight = 48.dp)
                        .padding(vertical = 8.dp)
                        .clip(shape)
                        .clickable(
                            role = Role.Button,
                            onClick = onSnoozeClick,
                        )
                        .background(color = colorResource(AppColors.snoozeBackground)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Icon resource and optional content description
                    val iconResId = snoozeButton.iconDescriptor.imageDescriptorIconRes()!!
                    // Only descriptors listed in KeypadIcons.icons get a description. For any
                    // other icon the lookup yields null and the image has no content description.
                    val contentDescription = KeypadIcons.icons[snoozeButton.iconDescriptor]?.run {
                        stringResource(this)
                    }

                    // The 20dp tinted icon is centered in the box. Because sizeIn comes before
                    // padding, its 48dp minimum height includes 8dp above and below, leaving at
                    // least 64dp by 32dp for the clipped background.
                    Image(
                        modifier = Modifier.size(20.dp),
                        painter = painterResource(id = iconResId),
                        contentDescription = contentDescription,
                        colorFilter = ColorFilter.tint(colorResource(AppColors.snoozeIcon)),
                    )
                }
            }
        }
    }
}
