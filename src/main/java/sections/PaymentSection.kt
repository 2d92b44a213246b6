/*
 * Lays out category-details cards, each inside an inset column with a header. The first composable
 * takes a VelbeRio row state and stacks a status block, optional action buttons and then the
 * payment breakdown. The status block is merged for accessibility and holds an image, an optional
 * title, an optional budget bar and an HTML description. The second composable takes a
 * budget-category state and shows two tappable overview rows, assigned and activity, separated by
 * a divider. Both report taps only by calling onAction with a CategoryDetailsAction and keep no
 * state of their own.
 */
package sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.FilledButton
import app.buttons.secondaryButtonColors as secondaryButtonStyle
import app.velberio.BudgetRowState
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import app.keys.TextStyles as AppTypography
import app.keys.AppColors as ColorResources
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.CategoryBudgetBar
import ynab.app.categorydetails.ui.composables.velberio.PaymentBreakdown as VelbeRioPaymentBreakdown
import ynab.uicomponents.util.htmlToAnnotatedString
import ynab.uicomponents.util.LabelText
import app.budget.warning.CategoryDetailsState
import app.ui.insetcolumn.YnabInsetColumn
import app.keys.AppColors
import ynab.app.StringIds2
import ynab.app.categorydetails.ui.composables.CategoryOverviewRow
import ynab.app.categorydetails.ui.composables.DefaultCategoryOverviewRowTapData as CategoryOverviewRowTapData
import ynab.uicomponents.util.YnabDivider

/**
 * Optional parts follow nullable fields on the view state. A null statusTitleRes,
 * filledBarViewState, actionsViewState or secondaryActionViewState omits that part together with
 * its spacer. The image, description and breakdown are always drawn.
 */
@Composable
fun PaymentSection(viewState: BudgetRowState.VelbeRioRowState, onAction: (CategoryDetailsAction) -> Unit, modifier: Modifier = Modifier) {
    // A shared horizontal inset keeps the title, bar, description and buttons aligned, because the
    // outer inset column uses zero padding.
    val horizontalPadding = 16.dp
    // The header title is resolved from viewState.text during composition, with viewState.label
    // passed alongside it.
    InsetColumnWithHeader(modifier = modifier.testTag("payment-section"), backgroundColor = ColorResources.insetBackground, padding = 0.dp, viewState = InsetColumnHeaderViewState(viewState.text.resolveComposable(), viewState.label), content = {
        Column(modifier = Modifier.padding(top = 32.dp, bottom = 16.dp)) {
            // The icon, heading, budget bar and description are read out as one element
            Column(modifier = Modifier.semantics(mergeDescendants = true) {}) {
                // contentDescription is null because the merged semantics block is read out from
                // the texts below. A tint is applied only when statusImageTint is non-null;
                // otherwise the image keeps its own colors.
                Image(
                    painter = painterResource(viewState.statusImageRes),
                    contentDescription = null,
                    modifier = Modifier.height(64.dp).align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit,
                    colorFilter = viewState.statusImageTint?.let { ColorFilter.tint(colorResource(it)) }
                )
                viewState.statusTitleRes?.let {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth().wrapContentHeight(),
                        color = colorResource(ColorResources.text),
                        textAlign = TextAlign.Center,
                        style = AppTypography.body
                    )
                }
                // The 16.dp spacer sits inside the let, so no empty gap appears when there is no
                // budget bar.
                viewState.filledBarViewState?.let { budgetBar ->
                    Spacer(modifier = Modifier.height(16.dp))
                    CategoryBudgetBar(budgetBar, Modifier.padding(horizontal = horizontalPadding))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The resolved description is converted with htmlToAnnotatedString before display,
                // so the string may carry markup.
                Text(
                    text = viewState.statusDescription.resolveComposable().htmlToAnnotatedString(),
                    modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth().wrapContentHeight(),
                    color = colorResource(ColorResources.text),
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
            }
            // Whenever actionsViewState is present the primary button is shown. The secondary
            // block adds a prompt label and a second button styled with secondaryButtonColors.
            viewState.actionsViewState?.let { actions ->
                Spacer(modifier = Modifier.height(16.dp))
                // primaryActionViewState is non-nullable, since its fields are read without a safe
                // call. This let only scopes the name.
                actions.primaryActionViewState.let { actionViewState ->
                    FilledButton(
                        text = stringResource(actionViewState.titleRes),
                        onClick = { onAction(actionViewState.action) },
                        modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth().wrapContentHeight()
                    )
                }
                actions.secondaryActionViewState?.let { paymentAction ->
                    Spacer(modifier = Modifier.height(12.dp))
                    LabelText(stringResource(paymentAction.actionPrompt), Modifier.padding(horizontal = horizontalPadding).fillMaxWidth().wrapContentHeight())
                    Spacer(modifier = Modifier.height(12.dp))
                    // Each button forwards the action object stored in its own view state, so the
                    // caller's state decides what a tap means.
                    val actionViewState = paymentAction.actionViewState
                    FilledButton(
                        text = stringResource(actionViewState.titleRes),
                        onClick = { onAction(actionViewState.action) },
                        modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth().wrapContentHeight(),
                        style = secondaryButtonStyle()
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The breakdown is drawn whether or not actions exist, and it shares onAction so its
            // taps reach the same handler.
            VelbeRioPaymentBreakdown(viewState.breakdownViewState, onAction)
        }
    })
}

/**
 * This internal overload is chosen by the BudgetCategoryState argument type. Here modifier comes
 * before onAction, unlike the public version.
 */
@Composable
internal fun PaymentSection(
    viewState: CategoryDetailsState.BudgetCategoryState,
    modifier: Modifier = Modifier,
    onAction: (CategoryDetailsAction) -> Unit,
) {
    // The arguments are positional: modifier, background color, zero padding, then a header titled
    // with the month-summary string. Each row builds its tap data from a string resource formatted
    // with categoryName, plus a callback sending RecentMovesTapped or ActivityTapped. The
    // assigned-row and activity-row tags let UI tests target them.
    InsetColumnWithHeader(
        modifier,
        AppColors.sectionBackground,
        0.dp,
        InsetColumnHeaderViewState(
            title = stringResource(StringIds2.monthSummaryHeader),
        ),
        content = {
            CategoryOverviewRow(
                modifier = Modifier.testTag("assigned-row"),
                label = viewState.assignedThisMonthLabel.resolveComposable(),
                tapData = CategoryOverviewRowTapData(
                    stringResource(
                        StringIds2.assignedRowValue,
                        viewState.categoryName,
                    ),
                    { onAction(CategoryDetailsAction.RecentMovesTapped) },
                ),
            )
            YnabDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            CategoryOverviewRow(
                modifier = Modifier.testTag("activity-row"),
                label = viewState.activityThisMonthLabel.resolveComposable(),
                tapData = CategoryOverviewRowTapData(
                    stringResource(
                        StringIds2.activityRowValue,
                        viewState.categoryName,
                    ),
                    { onAction(CategoryDetailsAction.ActivityTapped) },
                ),
            )
        },
    )
}
