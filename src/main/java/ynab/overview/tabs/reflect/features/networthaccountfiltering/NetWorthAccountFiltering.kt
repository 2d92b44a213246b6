/*
 * Draws a scrollable list of account groups for choosing which accounts are included. Each group
 * shows a header checkbox row, then one checkbox row per account. Taps never change anything
 * locally: they become AccountFilterAction values passed to onAction, and the checkboxes change
 * only when a new viewState is composed. accountRow and accountGroupRow turn their inclusion
 * values into a ToggleableState and both build on toggleRow, which makes the whole row one click
 * target and one accessibility node.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import controls.checkboxColors as AppCheckboxColors
import app.keys.AppColors
import app.keys.TextStyles
import app.ui.insetcolumn.YnabInsetColumn
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterAction.AccountGroupTapped
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterAction.AccountTapped
import ynab.uicomponents.util.YnabDivider
import ynab.uicomponents.util.RenderDivided

/**
 * Emits one section per entry of viewState.accountGroups, in list order and 16dp apart. An empty
 * list leaves only the padded background. Sections sit in a plain scrolling Column, so every group
 * is composed at once rather than lazily.
 */
@Composable
fun accountFilterList(
    viewState: AccountFilterScreenState,
    onAction: (AccountFilterAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(AppColors.background))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each section's callbacks wrap the raw id or ids and the current inclusion value into
        // AccountTapped or AccountGroupTapped. The value sent is the state before the tap, so the
        // action handler decides the new state.
        viewState.accountGroups.forEach {
            accountGroupSection(
                viewState = it,
                onAccountTap = { accountId, includeState ->
                    onAction(
                        AccountTapped(
                            accountId,
                            includeState,
                        ),
                    )
                },
                onAccountGroupTap = { accountIds, currentlyIncluded ->
                    onAction(
                        AccountGroupTapped(
                            accountIds,
                            currentlyIncluded,
                        ),
                    )
                },
            )
        }
    }
}

/**
 * The header row is always drawn. The divider and account rows appear only when the group has
 * accounts, so an empty group renders as its header alone.
 */
@Composable
private fun accountGroupSection(
    viewState: FilterableAccountGroupViewState,
    onAccountTap: (String, Boolean) -> Unit,
    onAccountGroupTap: (Set<String>, AccountGroupIncluded) -> Unit,
    modifier: Modifier = Modifier,
) {
    YnabInsetColumn(
        modifier = modifier,
    ) {
        accountGroupRow(
            viewState = viewState,
            onAccountGroupTap = onAccountGroupTap,
        )
        val accountViewStates = viewState.accountViewStates
        if (accountViewStates.isNotEmpty()) {
            YnabDivider()
            RenderDivided(
                accountViewStates,
            ) { accountViewState ->
                accountRow(
                    viewState = accountViewState,
                    onAccountTap = onAccountTap,
                )
            }
        }
    }
}

/**
 * Uses two states only: an included account is On, any other is Off. The tap reports the accountId
 * with the isIncluded value captured at composition, so tapping an included account sends (id,
 * true). Account checkboxes get a 32dp start inset, while group checkboxes get 0dp, so accounts
 * line up under their group.
 */
@Composable
private fun accountRow(
    viewState: FilterableAccountViewState,
    onAccountTap: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isIncluded = viewState.isIncluded
    // The negated condition means the false branch is the included case, which maps to On.
    val state = when (isIncluded.not()) {
        true -> ToggleableState.Off
        false -> ToggleableState.On
    }

    toggleRow(
        state = state,
        modifier = modifier,
        contentDescription = viewState.name,
        actionLabel = stringResource(viewState.labelResId),
        onTap = {
            onAccountTap(
                viewState.accountId,
                isIncluded,
            )
        },
        horizontalPadding = 32.dp,
        rowContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier,
            ) {
                textLabel(
                    text = viewState.name,
                    color = colorResource(AppColors.textPrimary),
                    style = TextStyles.body,
                )

                // The balance is shown as given; unlike the name, it is not passed through
                // textLabel and so is not cut to one line.
                Text(
                    text = viewState.balance,
                    color = colorResource(AppColors.textSecondary),
                    style = TextStyles.caption,
                )
            }
        },
    )
}

/**
 * Maps three inclusion values to checkbox states, with Partially shown as Indeterminate. A tap
 * sends every id in viewState.accountIds together with the current value, so tapping a partially
 * included group sends (ids, Partially).
 */
@Composable
private fun accountGroupRow(
    viewState: FilterableAccountGroupViewState,
    onAccountGroupTap: (Set<String>, AccountGroupIncluded) -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = 0.dp
    val isIncluded = viewState.isIncluded
    val state = when (isIncluded) {
        AccountGroupIncluded.No -> ToggleableState.Off
        AccountGroupIncluded.Partially -> ToggleableState.Indeterminate
        AccountGroupIncluded.Yes -> ToggleableState.On
    }

    // The click label comes from titleResId, while the description is viewState.name and the
    // visible text is the resolved title, so these three can differ.
    toggleRow(
        state = state,
        horizontalPadding = horizontalPadding,
        contentDescription = viewState.name,
        actionLabel = stringResource(viewState.titleResId),
        onTap = {
            onAccountGroupTap(
                viewState.accountIds,
                isIncluded,
            )
        },
        rowContent = {
            textLabel(
                text = viewState.title.resolveComposable(),
                color = colorResource(AppColors.textPrimary),
                style = TextStyles.heading,
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )
}

/**
 * The row, not the checkbox, handles clicks with Role.Checkbox, so a tap anywhere on the row calls
 * onTap. horizontalPadding only adds start padding to the checkbox, inside the row's fixed 16dp
 * horizontal padding. minimumInteractiveComponentSize enforces the platform's minimum touch
 * target, even for short rows.
 */
@Composable
private fun toggleRow(
    state: ToggleableState,
    horizontalPadding: Dp,
    contentDescription: String,
    actionLabel: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    rowContent: @Composable RowScope.() -> Unit,
) {
    // Remembering the interaction source keeps press and ripple state tied to this row across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current

    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
                onClickLabel = actionLabel,
                role = Role.Checkbox,
                onClick = { onTap() },
            )
            // The whole row is announced as one toggle; children add no semantics of their own.
            .clearAndSetSemantics {
                // These two values are the only semantics left after the children's are cleared,
                // so the name and checkbox state here are what accessibility services announce.
                this.contentDescription = contentDescription
                this.toggleableState = state
            }
            .minimumInteractiveComponentSize()
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With onClick set to null, the checkbox only displays the state and takes no clicks of
        // its own, so a tap on it still falls through to the row.
        TriStateCheckbox(
            state = state,
            enabled = true,
            colors = AppCheckboxColors(),
            modifier = Modifier.padding(
                start = horizontalPadding,
            ),
            onClick = null,
        )

        rowContent()
    }
}

/**
 * Keeps labels to one line, ending in an ellipsis, so long names cannot change the row height.
 */
@Composable
private fun textLabel(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}
