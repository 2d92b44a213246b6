package ynab.overview.tabs.budget

/**
 * The mode in which the budget tab is rendered; [NotApplicable] has no matching [BudgetTabMode].
 */
enum class RenderedBudgetTabMode {
    NotApplicable,

    Default,

    Edit;

    companion object RenderedModeCompanion {
        /**
         * Never yields NotApplicable. A new BudgetTabMode must be mapped here before this
         * compiles.
         */
        fun fromBudgetTabMode(budgetTabMode: BudgetTabMode): RenderedBudgetTabMode {
            return when (budgetTabMode) {
                BudgetTabMode.DEFAULT -> Default
                BudgetTabMode.EDIT -> Edit
            }
        }
    }
}
