package ynab.overview.keypad

import java.time.YearMonth
import ynab.sharedlibrary.v8.AssignModeCategoryEditor
import ynab.sharedlibrary.v8.BudgetDefaultModeCategoryEditor
import ynab.sharedlibrary.v8.BudgetEditModeGoalEditor

/**
 * Internal state for keypad button processing.
 */
sealed class KeypadState {

    /** Keypad is inactive */
    data object None : KeypadState()

    /** Active budget editing state */
    data class BudgetEditing(
        /** Month context for budget editing */
        val month: YearMonth,
        /** ID of category being edited */
        val categoryId: String,
        /** Budget editor instance for budget changes */
        val budgetEditor: BudgetDefaultModeCategoryEditor,
        /** Whether the category being edited is a debt category */
        val isDebtCategory: Boolean,
    ) : KeypadState() {
        /**
         * Reads the name from the editor's view state on every call, so it reflects the editor's
         * current state. Callers must be in a coroutine.
         */
        suspend fun getCategoryName(): String {
            return budgetEditor.getEditorViewState().categoryName
        }
    }

    /** Active bulk assign editing state */
    data class BulkAssignEditing(
        /** Assign mode editor instance for assign mode changes */
        val categoryEditor: AssignModeCategoryEditor,
        /** ID of category being edited */
        val categoryId: String,
    ) : KeypadState()

    /** Active goal editing state */
    data class GoalEditing(
        /** Goal editor instance for goal definition changes */
        val goalEditor: BudgetEditModeGoalEditor,
        /** Month context for goal editing */
        val month: YearMonth,
        /** ID of category being edited */
        val categoryId: String,
        /** Whether the category being edited is a debt category */
        val isDebtCategory: Boolean,
    ) : KeypadState()
}
