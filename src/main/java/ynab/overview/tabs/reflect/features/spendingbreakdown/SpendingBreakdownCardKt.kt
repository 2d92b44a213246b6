/*
 * Draws a spending-breakdown card: a centered pill button with the current time period, a preset
 * dropdown anchored under it, a header, and an optional bar graph. The card keeps no state of its
 * own; all of it comes from viewState and goes back out through the callbacks. The dropdown is
 * open exactly while viewState carries a presetPickerViewState, so opening and closing it is up to
 * whoever supplies the view state. Picking a preset reports it through onTimePeriodPresetTapped,
 * and dismissing the menu reports through onAbortedTimePeriodPresetPicking.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import app.keys.ThemeColors
import icons.AppIcons
import icons.Check
import icons.ChevronDown
import app.reflection.ui.ReflectionHeader
import androidx.compose.ui.platform.LocalContext

/**
 * Passing null for onTimePeriodTapped disables the period button; the other two callbacks are
 * always wired to the dropdown.
 */
@Composable
public fun SpendingBreakdownCard(
    viewState: SpendingBreakdownDetailsCardViewState,
    onTimePeriodTapped: ((SpendingPeriod) -> Unit)?,
    onTimePeriodPresetTapped: (SpendingPeriod.PresetPeriod) -> Unit,
    onAbortedTimePeriodPresetPicking: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The button and the menu share this Box because DropdownMenu places itself relative to
        // its parent layout, so the menu opens at the button.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            // The button hands back the period it was given, viewState.timePeriod, not a newly
            // chosen one.
            TimePeriodButton(
                timePeriod = viewState.timePeriod,
                title = viewState.displayedTimePeriodString.resolve(LocalContext.current),
                actionLabel = stringResource(viewState.timePeriodLabelId),
                onClick = onTimePeriodTapped,
                modifier = Modifier
                    .wrapContentSize()
                    .testTag("spending-breakdown-change-time-period-button"),
            )
            val timePeriodPresets = viewState.presetPickerViewState
            // Expansion comes from the presence of the picker state, with no remembered flag. A
            // tap outside or back press only calls the abort callback, and the menu stays open
            // until the caller clears presetPickerViewState.
            DropdownMenu(
                expanded = timePeriodPresets != null,
                onDismissRequest = onAbortedTimePeriodPresetPicking,
                modifier = Modifier
                    .background(ThemeColors.themeColor30())
                    .testTag("spending-breakdown-presets-dropdown"),
            ) {
                // Each option becomes one menu item. If the picker state or its options list is
                // null, no items are emitted.
                timePeriodPresets?.options?.map { preset ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(preset.title),
                                modifier = Modifier.padding(end = 24.dp),
                                color = colorResource(AppColors.onSurface),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyles.textStyle16Alt,
                            )
                        },
                        onClick = { onTimePeriodPresetTapped(preset.preset) },
                        leadingIcon = if (preset.isSelected) {
                            {
                                // Only the option marked isSelected gets the check icon, so
                                // exactly as many rows carry a check as options have isSelected
                                // set.
                                Icon(
                                    imageVector = AppIcons.Check,
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp),
                                    tint = colorResource(AppColors.onSurface),
                                )
                            }
                        } else {
                            // A null leadingIcon leaves that item without an icon slot rather than
                            // showing a blank one.
                            null
                        },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        ReflectionHeader(supertitle = viewState.supertitle.resolve(LocalContext.current), title = viewState.title, textAlign = TextAlign.Center)
        // With a graph, the gap below the header is 12dp, then the bar, then 16dp. Without one,
        // the elvis branch adds a single 24dp spacer.
        viewState.graphViewState?.let { graphViewState ->
            Spacer(modifier = Modifier.height(12.dp))
            SpendingBreakdownBar(graphViewState)
            Spacer(modifier = Modifier.height(16.dp))
        } ?: Spacer(modifier = Modifier.height(24.dp)) // no graph: only the bottom gap
    }
}

/**
 * A circular filled button whose enabled state follows onClick: with null it is disabled and the
 * click lambda does nothing.
 */
@Composable
@SuppressLint("InvalidDesignApi")
private fun TimePeriodButton(
    timePeriod: SpendingPeriod,
    title: String,
    actionLabel: String,
    onClick: ((SpendingPeriod) -> Unit)?,
    modifier: Modifier = Modifier
) {
    Button(
        enabled = onClick != null,
        modifier = modifier
            .heightIn(min = 36.dp)
            .semantics(mergeDescendants = false) {
                // Sets actionLabel as the click action's label that accessibility services
                // announce. The action is null, so the real click still goes through Button's
                // onClick below.
                this.onClick(label = actionLabel, action = null)
            },
        onClick = { onClick?.invoke(timePeriod) },
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(AppColors.primary),
        ),
        elevation = null,
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 4.dp,
            end = 12.dp,
            bottom = 4.dp
        )
    ) {
        // Ellipsized to one line, so a long period title cannot wrap and make the pill taller than
        // its 36dp minimum plus padding.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(AppColors.onPrimary),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle14
        )
        Spacer(Modifier.width(8.dp))
        // A null contentDescription keeps the chevron out of accessibility announcements, leaving
        // the title and action label to describe the button.
        Icon(
            imageVector = AppIcons.ChevronDown,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            tint = colorResource(AppColors.onPrimary)
        )
    }
}
