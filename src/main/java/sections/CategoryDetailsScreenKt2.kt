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
import app.velberio.BudgetRowState.VelbeRioRowState
import icons.ArrowRight
import icons.creditCard
import icons.Target
import icons.YnabIcons
import links.LinkText
import app.keys.AppColors
import ynab.app.StringIds2
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.ButtonSpacing
import ynab.app.categorydetails.ui.composables.CategoryNotesField
import ynab.app.categorydetails.ui.composables.ScreenPadding
import ynab.app.categorydetails.ui.composables.SectionSpacing
import ynab.app.categorydetails.ui.composables.createWarningStatus
import ynab.app.categorydetails.ui.composables.getUnfundedPaymentData
import ynab.app.workflows.category.HideState
import ynab.ui_utils.UiText
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.util.YnabDivider

// Sample state for previews.
private val previewViewState = CategoryDetailsState.BudgetCategoryState(
    categoryId = "category-id",
    label = "Category Name",
    showBudgetBreakdown = false,
    categoryBudgetInfo = getBreakdownState(),
    filledBar = createWarningStatus(-120000L),
    assignedThisMonthLabel = UiText.Literal("Assigned for Feb"),
    activityThisMonthLabel = UiText.Literal("Activity in Feb"),
    note = "A note",
    canEditName = false,
    showAdditionalActions = true,
    hideState = HideState.IdleState(HideState.Status.Waiting),
    analyticsData = CategoryDetailsState.BudgetCategoryState.AnalyticsData(
        categoryPaymentState = getUnfundedPaymentData().paymentState,
        isMultiPartUnderfunded = getUnfundedPaymentData().isMultiPartUnderfunded,
    ),
)

@Composable
internal fun CategoryDetailsScreen(
    viewState: CategoryDetailsState.BudgetCategoryState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after verticalScroll, so it pads the scrolled content and moves with it, while
    // the background fills the whole screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(AppColors.screenBackground))
            .verticalScroll(rememberScrollState())
            .padding(ScreenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null filledBar renders nothing and adds no spacer, so the warning or payment section
        // starts right at the top padding.
        when (val status = viewState.filledBar) {
            null -> {
                // no-op
            }
            is VelbeRioRowState.TrailingHelpLinkViewState -> {
                PaymentStatusSection(
                    viewState = status,
                    onAction = onAction,
                )
                // The elvis branch runs only when trailingHelpLink is null. The let block ends
                // with a Spacer call that returns Unit, never null, so a present link gets just
                // the 16.dp gap, not both gaps.
                status.trailingHelpLink?.let {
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
            is VelbeRioRowState.PlainViewState -> {
                VelbeRioDetails(
                    velbeRioRow = status,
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
        // The upcoming-transactions warning is optional. Its SectionSpacing is added only when it
        // shows, so hiding it leaves no extra gap.
        viewState.upcomingTxnsWarningViewState?.let {
            BalanceWarning(
                warningViewState = it,
            )
            Spacer(
                modifier = Modifier
                    .height(
                        height = SectionSpacing,
                    ),
            )
        }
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
        CategoryNotesField(
            note = viewState.note,
            onAction = onAction,
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = SectionSpacing,
                ),
        )
        // This divider spans the full padded width, unlike the 16.dp-inset divider inside
        // PaymentSection.
        YnabDivider()
        Spacer(
            modifier = Modifier
                .height(
                    height = SectionSpacing,
                ),
        )
        // The action buttons are full width, in a fixed order: record payment, move money, hide or
        // delete, then the optional create target.
        FilledIconButton(
            modifier = Modifier
                .fillMaxWidth(),
            style = secondaryButtonColors(),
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
            style = secondaryButtonColors(),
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
        // The icon and label come from state, so this one button serves whichever hide or delete
        // variant the state describes.
        FilledIconButton(
            modifier = Modifier
                .fillMaxWidth(),
            style = secondaryButtonColors(),
            icon = viewState.icon,
            title = stringResource(viewState.hideDeleteLabel),
            onClick = { onDetailsClick(onAction, viewState) },
        )
        // The create-target button is optional and uses a fixed 8.dp gap instead of ButtonSpacing.
        // When it is hidden, the column ends with no trailing spacer.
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
                style = secondaryButtonColors(),
                icon = YnabIcons.Target,
                title = stringResource(StringIds2.createGoalButton),
                onClick = { onDeleteActionClick(onAction) },
            )
        }
    }
}

/**
 * Both the article id and the url from the help link are forwarded, so the handler of
 * ArticleOpened can use either.
 */
private fun onPaymentHelpLinkClick(
    onAction: (CategoryDetailsAction) -> Unit,
    it: VelbeRioRowState.TrailingHelpLinkViewState.HelpLink,
) {
    onAction(
        CategoryDetailsAction.ArticleOpened(
            articleId = it.article,
            url = it.url,
        ),
    )
}

private fun onSecondaryActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.RecordPaymentTapped,
    )
}

private fun onTertiaryActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.MoveMoneyTapped,
    )
}

private fun onDetailsClick(
    onAction: (CategoryDetailsAction) -> Unit,
    viewState: CategoryDetailsState.BudgetCategoryState,
) {
    // The state's own hideDeleteFlowState is sent as the action, so that value must be a
    // CategoryDetailsAction. Which flow runs depends on state, not on this button.
    onAction(
        viewState.hideDeleteFlowState,
    )
}

private fun onDeleteActionClick(onAction: (CategoryDetailsAction) -> Unit) {
    onAction(
        CategoryDetailsAction.CreateGoalTapped,
    )
}
