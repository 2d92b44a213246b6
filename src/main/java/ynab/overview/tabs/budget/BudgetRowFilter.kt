package ynab.overview.tabs.budget

import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.shared_library_ui.collapsibleSectionId
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewState

class BudgetRowFilter {

    /** Convert [slRows] into a list of the same type to be displayed in the given [rowMode],
     * in the context of the given [ftueStep].
     */
    fun filterRows(
        slRows: List<ViewState>,
        ftueStep: FTUEStep,
        rowMode: BudgetRowMode,
        collapsedSectionIds: Set<String>
    ): List<ViewState> {
        // Each step changes the list only in certain modes: FTUE filtering in Edit, collapsing in
        // Assign and Default. At most one of them ever changes it.
        return slRows
            .filterForFtue(rowMode, ftueStep)
            .collapseSections(rowMode, collapsedSectionIds)
    }

    companion object {
        /** Perform whatever data transformations are required to make this list work in the given [rowMode].
         * @return a new list with any desired items removed, or this list unchanged, if no filtering was applied.
         */
        fun List<ViewState>.filterForFtue(rowMode: BudgetRowMode, ftueStep: FTUEStep): List<ViewState> {
            // The when has no else branch, so a new row mode or FTUE step fails to compile until
            // it is handled here.
            return when (rowMode) {
                BudgetRowMode.Assign,
                BudgetRowMode.Default -> this

                BudgetRowMode.Edit -> when (ftueStep) {
                    // Only the leading run is dropped. Example: [Banner, Callout, Master, Banner]
                    // becomes [Master, Banner].
                    FTUEStep.NotStarted,
                    FTUEStep.Intro,
                    FTUEStep.AddAccounts,
                    FTUEStep.Assign,
                    FTUEStep.CreateSavingsCategory,
                    FTUEStep.SavingsCategoryCreated,
                    FTUEStep.Confirmation,
                    FTUEStep.Overdraft,
                    FTUEStep.Outro,
                    FTUEStep.Complete,
                    FTUEStep.NewBudgetAddAccounts -> {
                        // Remove all leading banner and callout rows
                        dropWhile { item -> item is BannerViewState || item is EvviNiaState }
                    }
                    // During the expense steps, banners and callouts stay visible in edit mode.
                    FTUEStep.AddExpenses,
                    FTUEStep.NewBudgetAddExpenses -> this
                }
            }
        }

        /** Hides the sub-category rows that follow a collapsed section header. */
        fun List<ViewState>.collapseSections(
            rowMode: BudgetRowMode,
            collapsedSectionIds: Set<String>
        ): List<ViewState> {
            return when (rowMode) {
                BudgetRowMode.Assign,
                BudgetRowMode.Default -> {
                    // The flag carries across rows. Sub-category rows before any header are kept.
                    // Example with MasterA collapsed: [MasterA, Sub1, Sub2, HeaderB, Sub3] gives
                    // [MasterA, HeaderB, Sub3].
                    var skipSubCategories = false

                    buildList {
                        for (row in this@collapseSections) {
                            // Rows of other types are kept and leave the flag unchanged, so
                            // sub-categories after them stay hidden.
                            when (row) {
                                is MasterCategoryRowViewState -> {
                                    skipSubCategories = collapsedSectionIds.contains(row.collapsibleSectionId())
                                    add(row)
                                }
                                is CategoryHeaderRowViewState -> {
                                    skipSubCategories = collapsedSectionIds.contains(row.collapsibleSectionId())
                                    add(row)
                                }
                                is SubCategoryRowViewState -> {
                                    if (!skipSubCategories) {
                                        add(row)
                                    }
                                }
                                else -> add(row)
                            }
                        }
                    }
                }

                // Edit mode shows every row, whether its section is collapsed or not.
                BudgetRowMode.Edit -> this
            }
        }
    }
}
