/*
 * Places a balance pill inside a ConstraintLayout with 8dp margins at its start, end and top. When
 * snoozed is true, it adds a circular badge holding a snooze icon. The badge is centered
 * vertically on the pill's top edge, so part of it rises into the top margin. The badge's end edge
 * is pinned to a guideline at half the layout's width, which puts the badge just left of the
 * center.
 */
package ynab.uicomponents.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import icons.AppIcons
import icons.Snooze
import app.keys.AppColors
import ynab.uicomponents.UiDimenIds

@Composable
fun snoozablePill(
    /**
     * The balance type: "positive", "negative" or "tentativeNegative"; any other value is shown as neutral
     */
    balanceType: String,
    /**
     * The balance amount to show
     */
    balanceText: String,
    /**
     * The Modifier.
     */
    modifier: Modifier = Modifier,
    /**
     * Whether or not the balance pill is part of a snoozed category.
     */
    snoozed: Boolean = false
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // Both references are created even when snoozed is false. In that case snoozedPillRef is
        // simply left unused.
        val (balancePillRef, snoozedPillRef) = createRefs()

        balancePill(
            balanceType = balanceType,
            balanceText = balanceText,
            modifier = Modifier
                .constrainAs(balancePillRef) {
                    // Linking both start and end centers the pill horizontally, with 8dp kept on
                    // each side.
                    start.linkTo(parent.start, margin = 8.dp)
                    end.linkTo(parent.end, margin = 8.dp)
                    top.linkTo(parent.top, margin = 8.dp)
                    // The bottom has no margin, so the pill sits on the layout's bottom edge while
                    // the top keeps 8dp free for the badge.
                    bottom.linkTo(parent.bottom)
                })

        if (snoozed) {
            // The fraction is measured from the start of the parent's width. For example, in a
            // 200dp-wide layout the guideline lies at 100dp, and the badge ends there.
            val guideline = createGuidelineFromStart(fraction = 0.5f)
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(color = colorResource(AppColors.snoozeBadgeBackground))
                    .size(dimensionResource(UiDimenIds.snoozeIconSize))
                    .constrainAs(snoozedPillRef) {
                        // Centered vertically on the top edge of the balance pill
                        bottom.linkTo(balancePillRef.top)
                        // Linking both the top and the bottom to the same edge centers the badge
                        // on that edge, so half of its height lies above the pill.
                        top.linkTo(balancePillRef.top)
                        end.linkTo(guideline)
                    }
            ) {
                // The null contentDescription leaves the icon without a spoken label. The 2dp
                // padding insets it from the circle's edge.
                Icon(
                    imageVector = AppIcons.Snooze,
                    contentDescription = null,
                    modifier = Modifier.padding(2.dp),
                    tint = colorResource(AppColors.snoozeBadgeIcon)
                )
            }
        }
    }
}
