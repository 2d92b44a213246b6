/*
 * Renders the scrollable details screen for one sub-category from a SubCategoryState, and reports
 * every user interaction upward as a CategoryDetailsAction through a single onAction callback.
 * Content is laid out top to bottom: an inset overview card of four amount rows, an optional
 * balance warning, the target section, the note field, and a stack of action buttons. Which rows
 * and buttons appear, and what the visibility button says and sends, are read straight from the
 * state. Two private sample states differ only in whether renaming and deletion are enabled, so
 * both button layouts can be shown.
 */
package app.categorydetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.target.ui.TargetUiState
import app.buttons.FilledIconButton
import app.buttons.infoButtonColors
import app.budget.warning.BalanceWarning
import app.budget.warning.CategoryDetailsState.SubCategoryState
import app.budget.warning.TargetSnoozeViewState
import app.keys.AppColors
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import icons.Icons
import icons.TextCaret
import icons.trashCan
import ynab.app.StringIds
import ynab.app.StringIds2
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.CategoryNotesField
import ynab.app.categorydetails.ui.composables.CategoryOverviewRow
import ynab.app.categorydetails.ui.composables.DefaultCategoryOverviewRowTapData as CategoryOverviewRowTapData
import ynab.app.categorydetails.ui.composables.contentPadding
import ynab.app.categorydetails.ui.composables.mediumSpacing
import ynab.app.categorydetails.ui.composables.standardSpacing
import ynab.app.workflows.category.HideState
import ynab.ui_utils.UiText
import ynab.uicomponents.category.balancePill
import ynab.uicomponents.category.snoozablePill
import ynab.uicomponents.category.horizontalPadding as balancePillHorizontalPadding
import ynab.uicomponents.util.YnabDivider

/**
 * Scrollable content of the sub-category details screen.
 */
@Composable
internal fun CategoryDetailsContent(
    viewState: SubCategoryState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after verticalScroll, so it insets the scrolled content itself rather
    // than the viewport, and the bottom padding is reached only when scrolled to the end.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(colorResource(AppColors.screenBackground))
                .verticalScroll(rememberScrollState())
                .padding(contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        InsetColumnWithHeader(
            viewState = InsetColumnHeaderViewState(stringResource(StringIds.overviewHeader)),
            backgroundColor = AppColors.insetColumnBackground,
        ) {
            // Keeps the trailing amount pills aligned with the screen padding
            val pillModifier = Modifier.padding(end = contentPadding - balancePillHorizontalPadding)
            // The carried-over row passes null tapData, so unlike the other three rows it has no
            // tap handler and no accessibility action description.
            CategoryOverviewRow(
                viewState.fromLastMonthLabel.resolveComposable(),
                modifier =
                    Modifier
                        .testTag("from-last-month-row"),
                tapData = null,
            ) {
                // Only the formatted amount string is shown here; balanceType is passed empty, as
                // it is for the assigned and activity pills.
                balancePill(
                    balanceText = viewState.fromLastMonthAmountString,
                    balanceType = "",
                    modifier = pillModifier,
                )
            }
            // These dividers are inset 16dp on each side inside the card, unlike the full-width
            // divider above the buttons further down.
            YnabDivider(modifier = Modifier.padding(horizontal = 16.dp))
            // Tapping sends AssignedTapped; the accessibility description is formatted with the
            // category name so screen readers can say which category the action belongs to.
            CategoryOverviewRow(
                label = viewState.assignedThisMonthLabel.resolveComposable(),
                modifier =
                    Modifier
                        .testTag("assigned-row"),
                tapData =
                    CategoryOverviewRowTapData(
                        onTap = {
                            onAction(CategoryDetailsAction.AssignedTapped)
                        },
                        a11yActionDescription = stringResource(StringIds.assignedRowDetail, viewState.categoryName),
                    ),
            ) {
                balancePill(
                    balanceText = viewState.assignedThisMonthAmountString,
                    balanceType = "",
                    modifier = pillModifier,
                )
            }
            // Each divider sits between two rows, so there are three dividers for four rows and
            // none after the last.
            YnabDivider(modifier = Modifier.padding(horizontal = 16.dp))

            // Same shape as the assigned row, but it sends ActivityTapped and uses the activity
            // description string.
            CategoryOverviewRow(
                label = viewState.activityThisMonthLabel.resolveComposable(),
                modifier =
                    Modifier
                        .testTag("activity-row"),
                tapData =
                    CategoryOverviewRowTapData(
                        onTap = {
                            onAction(CategoryDetailsAction.ActivityTapped)
                        },
                        a11yActionDescription = stringResource(StringIds.activityRowDetail, viewState.categoryName),
                    ),
            ) {
                balancePill(
                    balanceText = viewState.activityThisMonthAmountString,
                    balanceType = "",
                    modifier = pillModifier,
                )
            }
            YnabDivider(modifier = Modifier.padding(horizontal = 16.dp))
            // Unlike the first three rows, this label comes from a fixed string resource rather
            // than from a UiText in the state.
            CategoryOverviewRow(
                label = stringResource(StringIds.availableRowLabel),
                modifier =
                    Modifier
                        .testTag("available-row"),
                tapData =
                    CategoryOverviewRowTapData(
                        a11yActionDescription = stringResource(StringIds.availableRowDetail, viewState.categoryName),
                        onTap = {
                            onAction(CategoryDetailsAction.AvailableTapped)
                        },
                    ),
            ) {
                // Arguments are positional: amount type, formatted amount, the shared pill
                // modifier, then the snoozed flag.
                snoozablePill(
                    viewState.availableAmountType,
                    viewState.availableAmountString,
                    pillModifier,
                    viewState.availableAmountSnoozed,
                )
            }
        }
        // This spacer always follows the overview card; the warning block brings its own trailing
        // spacer so the gap before the target section is the same whether or not a warning is
        // shown.
        Spacer(modifier = Modifier.height(mediumSpacing))
        // A null warningSectionViewState skips both the warning and its spacer.
        viewState.warningSectionViewState?.let {
            InfoWarningSection(
                viewState = it,
            )
            Spacer(modifier = Modifier.height(mediumSpacing))
        }

        // This passes the target section's state instead of the whole SubCategoryState and shares
        // the same onAction, so target interactions reach the same handler; no modifier is passed,
        // so the default applies.
        CategoryDetailsContent(
            viewState = viewState.targetSectionViewState,
            onAction = onAction,
        )

        Spacer(modifier = Modifier.height(mediumSpacing))

        CategoryNotesField(
            note = viewState.noteText,
            onAction = onAction,
        )

        Spacer(modifier = Modifier.height(mediumSpacing))
        YnabDivider()
        Spacer(modifier = Modifier.height(mediumSpacing))

        // Renaming and deletion are both gated by the same flag.
        if (viewState.enableRenamingAndDeletion) {
            FilledIconButton(
                title = stringResource(StringIds.renameCategory),
                onClick = { onAction(CategoryDetailsAction.RenameTapped) },
                icon = Icons.TextCaret,
                modifier = Modifier.fillMaxWidth(),
                colors = infoButtonColors(),
            )
            // The gap below the rename button lives inside the if, so no empty space is left above
            // the visibility button when renaming is off.
            Spacer(modifier = Modifier.height(standardSpacing))
        }

        // This button is always shown; its title resource, icon and the action it sends all come
        // from the state, so one button covers both directions of the visibility toggle.
        FilledIconButton(
            title = stringResource(viewState.labelResId),
            onClick = { onAction(viewState.visibilityRoute) },
            icon = viewState.icon,
            modifier = Modifier.fillMaxWidth(),
            colors = infoButtonColors(),
        )

        // The spacer is placed before the delete button inside the same check, so when the flag is
        // false the visibility button is the last item, with no trailing gap.
        if (viewState.enableRenamingAndDeletion) {
            Spacer(modifier = Modifier.height(standardSpacing))

            FilledIconButton(
                title = stringResource(StringIds.deleteCategory),
                onClick = { onAction(CategoryDetailsAction.DeleteTapped) },
                icon = Icons.trashCan,
                modifier = Modifier.fillMaxWidth(),
                colors = infoButtonColors(),
            )
        }
    }
}

/**
 * Sample state with renaming and deletion enabled, so all three buttons appear, and with a message
 * warning so the optional warning section is rendered too.
 */
private val previewState =
    SubCategoryState(
        categoryName = "Category Name",
        categoryId = "categoryId",
        currentlyPinned = false,
        fromLastMonthLabel = UiText.UiTextPlain("From Jan"),
        fromLastMonthAmountString = "$10.00",
        assignedThisMonthLabel = UiText.UiTextPlain("Assigned for Feb"),
        assignedThisMonthAmountString = "+$20.00",
        activityThisMonthLabel = UiText.UiTextPlain("Activity in Feb"),
        activityThisMonthAmountString = "+$30.00",
        enableRenamingAndDeletion = true,
        availableAmountString = "$60.00",
        availableAmountType = "positive",
        warningSectionViewState = BalanceWarning.MessageWarning(UiText.UiTextResource(StringIds2.warningAmountMessage, "\$30.00")),
        targetSectionViewState = placeholderState,
        noteText = "This is a note.",
        availableAmountSnoozed = false,
        currentlyHidden = false,
        hideDeleteFlowState =
            HideState.Idle(
                idleState = HideState.IdleState.Waiting,
            ),
    )

/**
 * Identical to previewState except that enableRenamingAndDeletion is false, which leaves only the
 * visibility button in the button stack.
 */
private val previewStateAlt =
    SubCategoryState(
        categoryName = "Category Name",
        categoryId = "categoryId",
        currentlyPinned = false,
        fromLastMonthLabel = UiText.UiTextPlain("From Jan"),
        fromLastMonthAmountString = "$10.00",
        assignedThisMonthLabel = UiText.UiTextPlain("Assigned for Feb"),
        assignedThisMonthAmountString = "+$20.00",
        activityThisMonthLabel = UiText.UiTextPlain("Activity in Feb"),
        activityThisMonthAmountString = "+$30.00",
        enableRenamingAndDeletion = false,
        availableAmountString = "$60.00",
        availableAmountType = "positive",
        warningSectionViewState = BalanceWarning.MessageWarning(UiText.UiTextResource(StringIds2.warningAmountMessage, "\$30.00")),
        targetSectionViewState = placeholderState,
        noteText = "This is a note.",
        availableAmountSnoozed = false,
        currentlyHidden = false,
        hideDeleteFlowState =
            HideState.Idle(
                idleState = HideState.IdleState.Waiting,
            ),
    )
