/*
 * Describes a pending budget edit of one of two kinds, each holding a category, a month, its
 * editor and a debt flag.
 */
package ynab.overview.tabs.budget

import java.time.YearMonth
import ynab.sharedlibrary.v8.BudgetDefaultModeCategoryEditor
import ynab.sharedlibrary.v8.BudgetEditModeGoalEditor

sealed interface EditTarget {
    /**
     * Each variant wraps a different editor type, so callers branch on the variant to reach the
     * right editor.
     */
    class DefaultModeEdit(val categoryId: String, val month: YearMonth, val wrappedEditor: BudgetDefaultModeCategoryEditor, val isDebtCategory: Boolean): EditTarget
    class EditModeGoal(val categoryId: String, val month: YearMonth, val wrappedEditor: BudgetEditModeGoalEditor, val isDebtCategory: Boolean): EditTarget
}
