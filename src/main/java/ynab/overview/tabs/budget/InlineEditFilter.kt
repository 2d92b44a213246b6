/*
 * Decides whether an inline budget edit should still be applied when a row view state is emitted,
 * using two checks: whether the emitted state matches the edited one, and whether the repository
 * reports that row as committed. Category and group creations need both checks. A goal edit with a
 * positive total and empty description, or a zero total and non-empty description, depends on
 * commitment alone, while other goal edits need both. Any other edit needs only the match.
 */
package ynab.overview.tabs.budget

import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ThemedCurrencyAmount
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.copy

class InlineEditFilter(private val inlineEdits: InlineEditRepo) {
    fun shouldApplyEdit(
        edit: BudgetEditAction,
        emittedViewState: ViewState,
        editedViewState: ViewState,
    ): Boolean {
        val entityMatches = entityMatches(emittedViewState, editedViewState)
        val isCommitted = inlineEdits.isCommitted(emittedViewState.identifier)
        val isRelevantEdit =
            when (edit) {
                is BudgetEditAction.CreateCategoryGroup,
                is BudgetEditAction.CreateCategory, -> isCommitted && entityMatches

                is BudgetEditAction.GoalEdit ->
                    when {
                        // For example, a total of 500 with an empty description returns the
                        // committed status without looking at entityMatches.
                        hasPositiveAmountAndNoTargetType(edit) -> isCommitted
                        hasZeroAmountAndTargetType(edit) -> isCommitted
                        else -> isCommitted && entityMatches
                    }

                else -> entityMatches
            }
        return isRelevantEdit
    }

    private fun entityMatches(
        emittedViewState: ViewState,
        editedViewState: ViewState,
    ): Boolean =
        when (emittedViewState) {
            is SubCategoryRowViewState -> {
                // Only the emitted state's assignment text is rewritten here. As a result, an
                // edited state showing the Unicode minus still equals an emitted one that used a
                // hyphen or another dash.
                editedViewState == emittedViewState.withNegatedAmount()
            }

            else ->
                editedViewState == emittedViewState
        }

    private fun hasPositiveAmountAndNoTargetType(goalEdit: BudgetEditAction.GoalEdit): Boolean =
        goalEdit.equation.total > 0L && goalEdit.goalDescription.isEmpty()

    private fun hasZeroAmountAndTargetType(goalEdit: BudgetEditAction.GoalEdit): Boolean =
        goalEdit.equation.total == 0L && goalEdit.goalDescription.isNotEmpty()

    private fun SubCategoryRowViewState.withNegatedAmount(): SubCategoryRowViewState =
        copy(
            displayAssignment = displayAssignment.withMinusSign(),
        )

    // Replaces hyphens and dashes with the Unicode minus sign
    private fun ThemedCurrencyAmount.withMinusSign(): ThemedCurrencyAmount =
        copy(
            formattedAmount = formattedAmount.replace(DASH_REGEX, "−"),
        )

    companion object {
        private val DASH_REGEX = Regex("[‐–—-]")
    }


}
