/*
 * Draws a bulk-edit bar: the selected count, with a slide animation when it changes, then the
 * action buttons, then a More overflow button. Every button reports through one callback by
 * passing an AccountBulkEditBarButton value. AccountBulkEditBar builds the row.
 * AccountBulkEditButtons adds an optional primary action before Categorize and places them with a
 * custom layout. That layout uses one end-aligned row when the buttons fit, and otherwise stacks
 * them right-aligned. BulkEditIconButton turns a label resource into a TextIconButton.
 */
package ynab.overview.tabs.accounts.compose

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.IconButton
import app.buttons.TextIconButton
import app.keys.AppColors
import icons.CheckCircleFill
import icons.CheckmarkInbox
import icons.Icons
import icons.MoreVertical
import icons.Watch
import ynab.app.StringIds

/**
 * Serves both as the bar's minimum height and as the minimum width of the count text, so a
 * one-digit count takes the same space as wider ones.
 */
internal val BarHeight = 56.dp

@Composable
fun AccountBulkEditBar(
    count: Int,
    onClick: (AccountBulkEditBarButton) -> Unit,
    modifier: Modifier = Modifier,
    primaryButton: AccountBulkEditBarButton? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .heightIn(min = BarHeight)
            .shadow(4.dp)
            .background(colorResource(AppColors.backgroundRevenueCat)),
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        // When the count falls, for example from 3 to 2, the new number slides in from the left
        // and the old one leaves to the right. A rising count slides the other way.
        AnimatedContent(
            targetState = count,
            transitionSpec = {
                if (initialState > targetState) {
                    slideInHorizontally { width -> -width } togetherWith
                            slideOutHorizontally { width -> width }
                } else {
                    slideInHorizontally { width -> width } togetherWith
                            slideOutHorizontally { width -> -width }
                }
            },
            label = "AccountBulkEditBar animated content",
        ) { selectedCount ->
            BasicText(
                text = selectedCount.toString(),
                modifier = Modifier.widthIn(min = BarHeight),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The weight gives the action buttons all width left between the count and the More
        // button, so the measure policy gets a bounded maxWidth to test against.
        AccountBulkEditButtons(
            primaryButton = primaryButton,
            onAction = onClick,
            modifier = Modifier.weight(1f),
        )
        // The More button is shown whatever primaryButton is, and it stays outside the wrapping
        // layout.
        IconButton(
            Icons.MoreVertical,
            stringResource(StringIds.more),
            { onClick(AccountBulkEditBarButton.More) },
        )
    }
}

@Composable
private fun AccountBulkEditButtons(
    primaryButton: AccountBulkEditBarButton?,
    onAction: (AccountBulkEditBarButton) -> Unit,
    modifier: Modifier = Modifier,
) {
    val padding = 0.dp
    val spaceBetweenButtons = 16.dp
    Layout(
        content = {
            when (primaryButton) {
                // Only EnterNow and Approve add a primary button; null or any other value adds
                // none. Categorize is always emitted last, so the layout has one or two children.
                AccountBulkEditBarButton.EnterNow -> BulkEditIconButton(
                    icon = Icons.Watch,
                    labelRes = StringIds.enterNow,
                    onClick = { onAction(AccountBulkEditBarButton.EnterNow) },
                )

                AccountBulkEditBarButton.Approve -> BulkEditIconButton(
                    icon = Icons.CheckCircleFill,
                    labelRes = StringIds.approve,
                    onClick = { onAction(AccountBulkEditBarButton.Approve) },
                )

                else -> {}
            }
            BulkEditIconButton(
                icon = Icons.CheckmarkInbox,
                labelRes = StringIds.categorize,
                onClick = { onAction(AccountBulkEditBarButton.Categorize) },
            )
        },
        measurePolicy = { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0)) }
            val rowWidth =
                placeables.sumOf { it.width } + (placeables.size - 1) * spaceBetweenButtons.roundToPx()
            if (rowWidth <= constraints.maxWidth) {
                // Everything fits: one row, aligned to the end
                layout(
                    constraints.maxWidth,
                    placeables.maxOf { it.height },
                ) {
                    // Measuring with minWidth 0 lets each button keep its natural width. rowWidth
                    // counts one gap fewer than buttons: widths 100 and 120 px with a 40 px gap
                    // give 260. With maxWidth 300 the first button starts at x 40 and the second
                    // at 180.
                    var offsetX = constraints.maxWidth - rowWidth
                    placeables.forEach { placeable ->
                        placeable.placeRelative(offsetX, 0)
                        offsetX += placeable.width + spaceBetweenButtons.roundToPx()
                    }
                }
            } else {
                // Not enough width: stack the buttons vertically, aligned to the end
                layout(
                    constraints.maxWidth,
                    placeables.sumOf { it.height },
                ) {
                    // The stack has no vertical gap and its height is the sum of the children's
                    // heights. Each child's x is maxWidth minus its width, so all children line up
                    // at the end edge.
                    var offsetY = 0
                    placeables.forEach { placeable ->
                        placeable.placeRelative(constraints.maxWidth - placeable.width, offsetY)
                        offsetY += placeable.height
                    }
                }
            }
        },
        modifier = modifier
            .wrapContentWidth()
            .padding(padding),
    )
}

@Composable
private fun BulkEditIconButton(
    icon: ImageVector,
    @StringRes labelRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label is resolved with stringResource during composition, so it follows the current
    // locale and configuration.
    TextIconButton(
        title = stringResource(labelRes),
        onClick = onClick,
        modifier = modifier,
        icon = icon,
    )
}
