/*
 * Renders the category goal details screen inside an inset column with a fixed header, picking one
 * of two bodies from the TargetUiState variant. A loaded target shows its target section, an edit
 * button and, when snooze data is present, a snooze toggle row. A state with no target shows a
 * centered title and body text above a create button. Every tap goes upward as a
 * CategoryDetailsAction through the single onAction callback, so these composables keep no state
 * of their own.
 */
package app.categorydetails.ui

import app.buttons.FilledIconButton
import app.buttons.warningButtonColors
import app.budget.warning.TargetSnoozeViewState
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import controls.switchColors as appSwitchColors
import app.target.ui.TargetUiState
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icons.AppIcons
import icons.Snooze
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import ynab.app.StringIds
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.TargetSection
import ynab.app.categorydetails.ui.composables.standardSpacing
import ynab.ui_utils.UiText

/**
 * A NoTarget state built only from string resources, with no category data, visible only inside
 * this module.
 */
internal val placeholderState =
    TargetUiState.NoTarget(
        contentTitle = UiText.UiTextResource(StringIds.CategoryName, "CategoryName"),
        contentBody = UiText.UiTextResource(StringIds.NoGoalPrompt),
    )

/**
 * The root content rendered for a [TargetUiState].
 */
@Composable
fun CategoryDetailsContent(
    viewState: TargetUiState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column's padding is zero, so each branch supplies its own: the loaded branch gets 8dp
    // vertically and pads its children 16dp sideways, and the no-target branch gets 16dp on all
    // sides.
    InsetColumnWithHeader(
        modifier = modifier,
        backgroundColor = AppColors.BackgroundColor,
        padding = 0.dp,
        viewState =
            InsetColumnHeaderViewState(
                title = stringResource(StringIds.CategoryGoalDetails),
                subtitle = null,
            ),
    ) {
        when (viewState) {
            is TargetUiState.Loaded -> ActionSection(viewState, onAction, Modifier.padding(vertical = 8.dp))
            is TargetUiState.NoTarget -> DetailsSection(viewState, onAction, Modifier.padding(16.dp))
        }
    }
}

/**
 * Horizontal padding is set on each child rather than on the Column, so the snooze row can span
 * the full width and its tap area reaches both edges.
 */
@Composable
private fun ActionSection(
    state: TargetUiState.Loaded,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        TargetSection(state.targetViewState, Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(standardSpacing))
        // fillMaxWidth followed by wrapContentWidth gives the button the whole row, then centers
        // it at its natural width.
        FilledIconButton(
            title = stringResource(StringIds.EditGoal),
            onClick = { onAction(CategoryDetailsAction.EditGoalTapped) },
            modifier = Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .wrapContentWidth(),
            colors = warningButtonColors(),
        )
        Spacer(Modifier.height(8.dp))
        // The snooze row and its trailing spacer are drawn only when snoozeViewState is non-null.
        state.snoozeViewState?.let { vs ->
            SnoozeRow(vs, onAction)
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Shows the prompt for a category without a target, with resolveComposable turning each UiText
 * into displayable text.
 */
@Composable
private fun DetailsSection(
    state: TargetUiState.NoTarget,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // The text spans the full width, so TextAlign.Center is what centers it on screen.
        Text(
            text = state.contentTitle.resolveComposable(),
            modifier = Modifier.wrapContentWidth().fillMaxWidth(),
            color = colorResource(AppColors.PrimaryText),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle16,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = state.contentBody.resolveComposable(),
            modifier = Modifier.wrapContentWidth().fillMaxWidth(),
            color = colorResource(AppColors.LightSecondaryLabel),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle14Alt,
        )
        Spacer(Modifier.height(16.dp))
        FilledIconButton(
            title = stringResource(StringIds.CreateGoal),
            onClick = { onAction(CategoryDetailsAction.CreateGoalTapped) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun SnoozeRow(
    vs: TargetSnoozeViewState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The action depends on the current flag: with snoozedThisMonth true a tap sends
    // UnsnoozeTarget, and with it false a tap sends SnoozeTarget.
    val action =
        if (vs.snoozedThisMonth) {
            CategoryDetailsAction.UnsnoozeTarget
        } else {
            CategoryDetailsAction.SnoozeTarget
        }
    // When allowedThisMonth is false, toggleable ignores taps, the switch is disabled, and the
    // icon and label use disabled colors.
    val enabled = vs.allowedThisMonth
    val isOn = vs.snoozedThisMonth
    // toggleable comes before padding, so the horizontal padding is part of the clickable area,
    // and Role.Switch exposes the whole row to accessibility services as one switch.
    Row(
        modifier =
            modifier
                .defaultMinSize(minHeight = AppSpacing.minTouchTarget())
                .fillMaxWidth()
                .toggleable(value = isOn, enabled = enabled, role = Role.Switch) { onAction(action) }
                .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(AppIcons.Snooze, null, tint = colorResource(if (enabled) AppColors.SnoozeIcon else AppColors.DisabledText))
        Spacer(Modifier.width(8.dp))
        // weight(1f) lets the label take the space left over, which pushes the switch to the row's
        // end.
        Text(
            text = stringResource(StringIds.SnoozeGoal),
            Modifier.weight(1f),
            color = colorResource(if (enabled) AppColors.PrimaryText else AppColors.LightDisabledLabel),
            style = TextStyles.textStyle16Alt,
        )
        Spacer(Modifier.width(16.dp))
        // The row's toggleable handles clicks, so the switch itself takes no callback
        Switch(
            checked = isOn,
            onCheckedChange = null,
            enabled = enabled,
            colors = appSwitchColors(),
        )
    }
}
