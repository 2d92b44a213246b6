/*
 * Draws the detail screen for one budget category as a single scrolling column and turns every tap
 * into a CategoryDetailsAction handed to onAction. CategoryDetailsScreen reads everything from one
 * BudgetCategoryState. The optional priority row and the optional upcoming-transactions warning
 * decide which leading sections appear. A fixed run of payment section, notes field, divider and
 * action buttons then follows. Each private click helper below builds exactly one action and
 * passes it to onAction, so the screen keeps no state of its own beyond its remembered scroll
 * position.
 */
package sections

import androidx.compose.foundation.background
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
import app.buttons.FilledIconButton
import app.buttons.secondaryButtonColors
import app.budget.warning.CategoryDetailsState
import app.velberio.BudgetRowState
import icons.ArrowRight
import icons.creditCard
import icons.Target
import icons.YnabIcons
import links.LinkText
import ynab.sharedlibrary.v8.PaymentState
import app.keys.AppColors
import ynab.app.StringIds2
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.standardSpacing as ButtonSpacing
import ynab.app.categorydetails.ui.composables.CategoryNotesField
import ynab.app.categorydetails.ui.composables.contentPadding as ScreenPadding
import ynab.app.categorydetails.ui.composables.mediumSpacing as SectionSpacing
import ynab.app.workflows.category.HideState
import ynab.ui_utils.UiText
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.util.YnabDivider

// Sample state for previews.
private val previewViewState = CategoryDetailsState.BudgetCategoryState(
    categoryId = "category-id",
    categoryName = "Category Name",
    currentlyPinned = false,
    prioritySectionViewState = null,
    upcomingTxnsWarningViewState = null,
    assignedThisMonthLabel = UiText.UiTextPlain("Assigned for Feb"),
    activityThisMonthLabel = UiText.UiTextPlain("Activity in Feb"),
    noteText = "A note",
    currentlyHidden = false,
    showCreateTargetAction = true,
    hideDeleteFlowState = HideState.Idle(HideState.IdleState.Waiting),
    analyticsData = CategoryDetailsState.BudgetCategoryState.AnalyticsData(
        paymentState = PaymentState.UnfundedPaymentMade,
        isMultiPartUnderfunded = false,
    ),
)

/**
 * Stateless screen: the caller owns all state and must handle every action sent through onAction.
 * That includes those from the buttons, the help link and the notes field, which also receives the
 * callback.
 */
@Composable
internal fun CategoryDetailsScreen(
    viewState: CategoryDetailsState.BudgetCategoryState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before verticalScroll, so it fills the bounded screen size. Padding comes
    // after it, so the inset applies to the scrolled content and moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(AppColors.screenBackground))
            .verticalScroll(rememberScrollState())
            .padding(ScreenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The priority slot has three outcomes. Null draws nothing and adds no spacer, so the next
        // section starts right under the top padding; the two row types each draw their own
        // section plus a trailing gap.
        when (val status = viewState.prioritySectionViewState) {
            null -> {
                // no-op
            }
            is BudgetRowState.VelbeRioRowState -> {
                PaymentSection(
                    viewState = status,
                    onAction = onAction,
                )
                // The let block ends in a Spacer, which returns Unit and is never null. So the
                // elvis fallback runs only when the row has no help link: a link gets a fixed 16dp
                // gap after it, and its absence gets the wider SectionSpacing gap instead.
                status.trailingHelpLinkViewState?.let {
                    LinkText(
                        text = it.text.resolveComposable(),
                        onClick = { onPaymentHelpLinkClick(onAction, it) },
                        modifier = Modifier
                            .testTag(
                                tag = "payment-section-help-link",
                            ),
                    )
                    Spacer(
                        modifier = Modifier
                            .height(
                                height = 16.dp,
                            ),
                    )
                } ?: Spacer(
                    modifier = Modifier
                        .height(
                            height = SectionSpacing,
                        ),
                )
            }
            is BudgetRowState.TargetRowState -> {
                // A target-style row always gets a SectionSpacing gap after it, since it has no
                // optional link.
                VelbeRioSection(
                    viewState = status,
                    onAction = onAction,
                )
                Spacer(
                    modifier = Modifier
                        .height(
                            height = SectionSpacing,
                        ),
                )
            }
        }
        // The warning and its trailing gap appear together, so a missing warning leaves no empty
        // space in the layout.
        viewState.upcomingTxnsWarningViewState?.let {
            InfoWarningSection(
                viewState = it,
            )
            Spacer(
                modifier = Modifier
                    .height(
                        height = SectionSpacing,
                    ),
            )
        }
        // This payment section takes the whole category state rather than the priority row, and it
        // is drawn every time regardless of the branches above.
        PaymentSection(
            viewState = viewState,
            onAction = onAction,
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = SectionSpacing,
                ),
        )
        // The stored note text is passed in as-is; any edits come back only as actions through
        // onAction.
        CategoryNotesField(
            note = viewState.noteText,
            onAction = onAction,
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = SectionSpacing,
                ),
        )
        YnabDivider()
        Spacer(
            modifier = Modifier
                .height(
                    height = SectionSpacing,
                ),
        )
        // The first three buttons are always shown, with ButtonSpacing placed only between them
        // and no gap after the third.
        FilledIconButton(
            modifier = Modifier
                .fillMaxWidth(),
            colors = secondaryButtonColors(),
            icon = YnabIcons.creditCard,
            title = stringResource(StringIds2.recordPaymentButton),
            onClick = { onSecondaryActionClick(onAction) },
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = ButtonSpacing,
                ),
        )
        FilledIconButton(
            modifier = Modifier
                .fillMaxWidth(),
            colors = secondaryButtonColors(),
            icon = YnabIcons.ArrowRight,
            title = stringResource(UiStringIds.moveMoneyButton),
            onClick = { onTertiaryActionClick(onAction) },
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = ButtonSpacing,
                ),
        )
        // The icon, the label resource and the emitted action of this button all come from
        // viewState, so what it shows and does changes with the state alone.
        FilledIconButton(
            modifier = Modifier
                .fillMaxWidth(),
            colors = secondaryButtonColors(),
            icon = viewState.icon,
            title = stringResource(viewState.labelResId),
            onClick = { onDetailsClick(onAction, viewState) },
        )
        // This optional button is preceded by a fixed 8dp gap rather than ButtonSpacing, and
        // tapping it sends CreateGoalTapped.
        if (viewState.showCreateTargetAction) {
            Spacer(
                modifier = Modifier
                    .height(
                        height = 8.dp,
                    ),
            )
            FilledIconButton(
                modifier = Modifier
                    .fillMaxWidth(),
                colors = secondaryButtonColors(),
                icon = YnabIcons.Target,
                title = stringResource(StringIds2.createGoalButton),
                onClick = { onDeleteActionClick(onAction) },
            )
        }
    }
}

/**
 * Forwards the link's analyticsArticle and url in one ArticleOpened action; opening the page is
 * left to whoever handles the action.
 */
private fun onPaymentHelpLinkClick(
    onAction: (CategoryDetailsAction) -> Unit,
    it: BudgetRowState.VelbeRioRowState.TrailingHelpLinkViewState,
) {
    onAction(
        CategoryDetailsAction.ArticleOpened(
            analyticsArticle = it.analyticsArticle,
            url = it.url,
        ),
    )
}

/**
 * Sent by the first button in the row, whose label is the record-payment string.
 */
private fun onSecondaryActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.RecordPaymentTapped,
    )
}

/**
 * Sent by the second button, whose label is the move-money string.
 */
private fun onTertiaryActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.MoveMoneyTapped,
    )
}

/**
 * The action sent is viewState.visibilityRoute itself, taken from the state captured by the click
 * lambda in the most recent composition.
 */
private fun onDetailsClick(
    onAction: (CategoryDetailsAction) -> Unit,
    viewState: CategoryDetailsState.BudgetCategoryState,
) {
    onAction(
        viewState.visibilityRoute,
    )
}

/**
 * Sent by the optional create-goal button, which is shown only when showCreateTargetAction is
 * true.
 */
private fun onDeleteActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.CreateGoalTapped,
    )
}
