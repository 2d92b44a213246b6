package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.budget.warning.BudgetBarData
import ynab.shared_library_ui.budgetbars.BudgetBar
import ynab.sharedlibrary.v8.BudgetBarSection
import ynab.sharedlibrary.v8.BudgetBarSegment
import ynab.sharedlibrary.v8.BudgetBarSegmentType

/**
 * Renders a [BudgetBar] View inside Compose via [AndroidView] and updates its
 * sections from [viewState]. The bar fills the available width.
 */
@Composable
fun CategoryBudgetBar(
    viewState: BudgetBarData,
    modifier: Modifier = Modifier,
) {
    // The factory creates the BudgetBar once for this node. The update block runs again when
    // viewState changes, so the sections are reset on the existing view.
    AndroidView(
        factory = { context ->
            BudgetBar(context)
        },
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        update = { bar ->
            bar.sections = viewState.toBudgetBarSections()
        },
    )
}

/**
 * Maps [BudgetBarData] into the single [BudgetBarSection] that [BudgetBar.setSections] expects.
 *
 * - [BudgetBarData.budgeted] of zero: the whole bar is [BudgetBarSegmentType.NotFunded].
 * - [BudgetBarData.budgeted] equal to [BudgetBarData.total]: the whole bar is
 *   [BudgetBarData.budgetedType].
 * - Otherwise a `budgeted / total` segment of [BudgetBarData.budgetedType] followed by a
 *   full-size [BudgetBarSegmentType.NotFunded] segment.
 */
private fun BudgetBarData.toBudgetBarSections(): List<BudgetBarSection> {
    val segments = buildList {
        // This check comes before the equality check, so budgeted 0 with total 0 shows an
        // all-NotFunded bar, not a full budgetedType bar.
        if (budgeted == 0L) {
            add(BudgetBarSegment(endValue = 1.0, type = BudgetBarSegmentType.NotFunded))
        } else if (budgeted == total) {
            add(BudgetBarSegment(endValue = 1.0, type = budgetedType))
        } else {
            // The size is the funded fraction of total. For example, budgeted 25_000 of total
            // 100_000 gives a 0.25 segment.
            add(
                BudgetBarSegment(
                    endValue = budgeted.toDouble() / total,
                    type = budgetedType,
                )
            )
            add(BudgetBarSegment(endValue = 1.0, type = BudgetBarSegmentType.NotFunded))
        }
    }
    return listOf(
        BudgetBarSection(
            sectionLength = 1.0,
            segments = segments,
            isOverTargetSpendingAmountSection = false,
        )
    )
}
