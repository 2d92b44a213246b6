/*
 * Relays a keypad calculator's equations into whichever JS-backed editor the current keypad state
 * holds, and publishes each result as a CategoryAssignment on a StateFlow. Callers start with
 * edit, which stores the state and seeds the calculator with the editor's stored amount. They then
 * feed keys through handleEvent and finish with save or cancel. The init collector, cancel and
 * save all branch on the same keypadState field, so the last edit call decides which editor every
 * later equation, save or cancel reaches.
 */
package ynab.overview.tabs.budget.edit

import app.currency.CurrencyFormatter
import app.keypad.KeypadKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.equation.Equation
import ynab.overview.keypad.KeypadCalculator
import ynab.overview.keypad.KeypadState
import ynab.overview.keypad.KeypadState.BudgetEditing
import ynab.overview.keypad.KeypadState.BulkAssignEditing
import ynab.overview.keypad.KeypadState.GoalEditing
import ynab.overview.keypad.KeypadState.None
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.getGoalDescription

/**
 * Handles all calls to the JsEngine related to editing a category amount.
 */
class CategoryAmountEditor(amountFormatter: Flow<CurrencyFormatter>, private val sharedLibrary: V8SharedLibrary) {
    /**
     * Only edit writes this field; save and cancel read it but leave it unchanged. While it is
     * None, incoming equations are ignored.
     */
    private var keypadState: KeypadState = None


    /**
     * Starts as NoAssignment and changes only through updateFlow. Equations publish AssignedAmount
     * or GoalTarget, and a completed cancel sets it back to NoAssignment.
     */
    private val mutableStateFlow = MutableStateFlow<CategoryAssignment>(CategoryAssignment.NoAssignment)
    val stateFlow = mutableStateFlow.asStateFlow()
        
    private fun updateFlow(assignment: CategoryAssignment) {
        mutableStateFlow.value = assignment
    }

    /**
     * Its equations flow drives the collector in init, and edit and save call into it directly.
     */
    private val calculator = KeypadCalculator(sharedLibrary, amountFormatter)

    /**
     * The collector is launched in the shared library's scope, so it lives as long as that scope
     * rather than as long as one edit session. For each equation it first writes the total into
     * the active editor and then publishes it.
     */
    init {
        calculator
            .equations
            .onEach { equation: Equation ->
                // Update the shared state.
                when (val state = keypadState) {
                    None -> Unit
                    is BudgetEditing -> {
                        state.budgetEditor.setAssignedAmount(equation.total)
                        Timber.v("Sending equation '$equation'")
                        updateFlow(CategoryAssignment.AssignedAmount(state.categoryId, equation))
                    }
                    is BulkAssignEditing -> {
                        Timber.v("Setting amount ${equation.total} on ${state.categoryEditor}.")
                        state.categoryEditor.setAmount(equation.total)
                        Timber.v("Sending equation '$equation'")
                        updateFlow(CategoryAssignment.AssignedAmount(state.categoryId, equation))
                    }
                    is GoalEditing -> {
                        // The description is read before the new target is set, so it reflects the
                        // goal as it stood before this equation.
                        val description = state.goalEditor.getGoalDescription()
                        state.goalEditor.setTargetAmount(equation.total)
                        Timber.v("Sending equation '$equation', description '$description'")
                        updateFlow(CategoryAssignment.GoalTarget(state.categoryId, equation, description))
                    }
                }
            }.launchIn(sharedLibrary.scope)
    }

    suspend fun cancel(): ValidationErrorCollection? {
        // Runs on jsDispatcher so that every editor call in this block happens on the shared
        // library's JS dispatcher.
        return withContext(sharedLibrary.jsDispatcher) {
            when (val state = keypadState) {
                None -> {
                    Timber.w("Unexpected cancel request in state $keypadState")
                    null
                }
                is BudgetEditing -> {
                    Timber.v("Cancelling category assigned amount edit")
                    state.budgetEditor.cancel()
                    updateFlow(CategoryAssignment.NoAssignment)
                    null
                }
                is BulkAssignEditing -> {
                    Timber.v("Cancelling bulk assign amount edit.")
                    val result = state.categoryEditor.cancel()
                    // A bulk-assign cancel error is only logged. The flow is still reset and null
                    // is returned.
                    if (result.hasErrors) Timber.wtf("BulkAssignCategoryEditor::cancel returned unexpected error.")
                    updateFlow(CategoryAssignment.NoAssignment)
                    null
                }
                is GoalEditing -> {
                    Timber.v("Cancelling category goal edit")
                    val result = state.goalEditor.cancel()
                    // When the goal cancel reports errors, they are returned and the flow keeps
                    // its current value. Without errors, the flow resets and the error-free result
                    // is returned.
                    if (result.hasErrors) {
                        Timber.e("Error cancelling goal edit: ${result.first()}")
                        return@withContext result
                    } else {
                        updateFlow(CategoryAssignment.NoAssignment)
                        result
                    }
                }
            }
        }
    }

    /**
     * Set keypad state and initialize the equation with the stored amount.
     */
    suspend fun edit(keypadState: KeypadState) {
        // The state is assigned before setAmount runs, so any equation the calculator emits while
        // being seeded is routed to the new editor.
        this.keypadState = keypadState
        withContext(sharedLibrary.jsDispatcher) {
            // Edit the equation.
            when (keypadState) {
                None -> Unit
                is BudgetEditing -> {
                    // The budget editor's current assigned amount becomes the calculator's
                    // starting value. Bulk and goal editing follow the same pattern with their own
                    // amount getters.
                    val amount = keypadState.budgetEditor.getEditorViewState().assignedAmount.amount
                    calculator.setAmount(amount)
                }
                is BulkAssignEditing -> {
                    val amount = keypadState.categoryEditor.getAmount()
                    calculator.setAmount(amount)
                }
                is GoalEditing -> {
                    val amount = keypadState.goalEditor.getEditorViewState().targetAmount
                    calculator.setAmount(amount)
                }
            }
        }
    }

    /**
     * Returns the calculator's Boolean for the key without touching keypadState or the flow.
     */
    suspend fun handleEvent(event: KeypadKey): Boolean = calculator.handleKey(event)

    suspend fun save(): ValidationErrorCollection? {
        // This runs in the caller's context before the switch to jsDispatcher, so it finishes
        // before any editor's save is called.
        calculator.update()
        return withContext(sharedLibrary.jsDispatcher) {
            val result: ValidationErrorCollection? = when (val state = keypadState) {
                None -> {
                    Timber.w("Unexpected save request in state $keypadState")
                    null
                }
                is BudgetEditing -> {
                    Timber.v("Saving category assigned amount edit ${state.budgetEditor.getAssignedAmount()}")
                    state.budgetEditor.save()
                }
                is BulkAssignEditing -> {
                    val amount = state.categoryEditor.getAmount()
                    Timber.v("Saving bulk assign amount edit $amount.")
                    val result = state.categoryEditor.save()
                    // The bulk-assign result is logged when it has errors but is still returned as
                    // is.
                    if (result.hasErrors) Timber.wtf("BulkAssignCategoryEditor::save returned unexpected error.")
                    result
                }
                is GoalEditing -> {
                    Timber.v("Saving category goal edit ${state.goalEditor.getTargetAmount()}")
                    state.goalEditor.save()
                }
            }
            // Only the first error is logged, but the whole collection is returned. The None state
            // yields null.
            result?.firstOrNull()?.let {
                Timber.e("Error saving amount: $it")
            }
            result
        }
    }
}
