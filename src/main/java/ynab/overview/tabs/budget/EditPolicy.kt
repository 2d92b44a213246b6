package ynab.overview.tabs.budget

/**
 * Decides whether trigger may proceed given the current edit. editIdentifier names the item being
 * edited and is compared with the ids carried by removal, focus and selection events. The when has
 * no else branch, so a new event type will not compile until it is handled here.
 */
internal fun BudgetEditAction.isEditAllowed(editIdentifier: String, trigger: BudgetTabEvent): Boolean {
    return when (trigger) {
        // Events that always require editing be resolved.
        BudgetTabEvent.AddCategorySelected,
        BudgetTabEvent.CategoryDragStarted,
        BudgetTabEvent.AddCategoryGroupSelected,
        BudgetTabEvent.NameEditSubmitted,
        BudgetTabEvent.CategoryDeselected,
        -> isEditableState

        // Keypad buttons are allowed only while a goal or an assigned amount is being edited.
        BudgetTabEvent.KeypadCategoryDetailsButtonTapped,
        BudgetTabEvent.KeypadDoneButtonTapped,
        BudgetTabEvent.KeypadMoveMoneyButtonTapped,
        -> this is BudgetEditAction.GoalEdit || this is BudgetEditAction.AssignedAmountEdit

        // Exiting edit mode is always allowed.
        BudgetTabEvent.ExitingEditMode -> true

        // Scrolling is allowed unless a goal or an assigned amount is being edited.
        BudgetTabEvent.ScrollStarted -> this !is BudgetEditAction.GoalEdit && this !is BudgetEditAction.AssignedAmountEdit && isEditableState

        // Require a category group creation that already has a name.
        BudgetTabEvent.ReorderGroupsSelected -> this is BudgetEditAction.CreateCategoryGroup && hasName()

        // If a removal action was invoked for an object that is not already marked for removal, trigger a removal unless the current edit is not done or resolvable.
        is BudgetTabEvent.RemoveCategoryGroupSelected -> editIdentifier != trigger.removalIdentifier && isEditableState
        // If a removal action was invoked for an object that is not already marked for removal, trigger a removal unless the current edit is not done or resolvable.
        is BudgetTabEvent.RemoveCategorySelected -> editIdentifier != trigger.removalIdentifier && isEditableState

        // A focus is allowed if it does not stomp an in-flight creation mutation.
        is BudgetTabEvent.NameFieldTookFocus -> when (this) {
            is BudgetEditAction.CreateCategory,
            is BudgetEditAction.CreateCategoryGroup,
            is BudgetEditAction.RenameCategory,
            is BudgetEditAction.RenameCategoryGroup,
            -> {
                // Focusing the same name field that is being created or renamed is refused. Any
                // other field also needs the current edit to be resolvable.
                editIdentifier != trigger.focusIdentifier && isEditableState
            }

            is BudgetEditAction.AssignedAmountEdit,
            is BudgetEditAction.GoalEdit,
            -> isEditableState
        }

        // A focus is allowed if it does not stomp an in-flight creation mutation.
        is BudgetTabEvent.CategorySelected -> {
            val editableState = isEditableState
            when (this) {
                is BudgetEditAction.RenameCategory,
                is BudgetEditAction.RenameCategoryGroup,
                is BudgetEditAction.AssignedAmountEdit,
                is BudgetEditAction.GoalEdit,
                is BudgetEditAction.CreateCategoryGroup,
                -> editableState

                is BudgetEditAction.CreateCategory -> {
                    // Selecting the category that is being created is allowed even before it has a
                    // name. Any other selection needs a named creation.
                    editIdentifier == trigger.selectionIdentifier || editableState
                }
            }
        }

        // Auto-assign is accepted only during an assigned amount edit. Every other edit kind
        // blocks it.
        BudgetTabEvent.AutoAssignActionReceived -> this is BudgetEditAction.AssignedAmountEdit

        // Collapsing or expanding sections follows the same rule as auto-assign.
        BudgetTabEvent.SectionsCollapsedOrExpanded -> this is BudgetEditAction.AssignedAmountEdit
    }
}

/**
 * A creation is resolvable only once it has a name. Renames, assigned amount edits and goal edits
 * always are. New subtypes must be listed here.
 */
private val BudgetEditAction.isEditableState: Boolean
    get() {
        return when (this) {
            is BudgetEditAction.CreateCategory -> hasName()
            is BudgetEditAction.CreateCategoryGroup -> hasName()
            is BudgetEditAction.RenameCategory,
            is BudgetEditAction.RenameCategoryGroup,
            is BudgetEditAction.AssignedAmountEdit,
            is BudgetEditAction.GoalEdit,
            -> true
        }
    }
