/*
 * Describes what the keypad panel shows for each editing mode. Every mode fixes three settings:
 * whether amount entry is on, whether Done is on, and the Done button's label. Blank and
 * BudgetEditing use fixed values, and BulkAssignEditing builds its label from a plain string it is
 * given. GoalEditing takes both flags from its goal editor state. Blank always uses
 * KeypadState.None, while each other mode carries the keypad state it is given.
 */
package ynab.overview.keypad

import ynab.app.StringIds2 as AppStringIds
import ynab.sharedlibrary.v8.BudgetDefaultModeCategoryEditorViewState
import ynab.sharedlibrary.v8.BudgetEditModeGoalEditorViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.CurrencyButtonViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.ui_utils.UiText
import ynab.uicomponents.UiStringIds

sealed class KeypadPanelState(
    val amountEntryButtonsEnabled: Boolean,
    val doneButtonEnabled: Boolean,
    val doneButtonTitle: UiText,
) {
    abstract val keypadState: KeypadState

    /**
     * Blank turns off both amount entry and Done and always uses KeypadState.None.
     */
    data object Blank : KeypadPanelState(
        amountEntryButtonsEnabled = false,
        doneButtonEnabled = false,
        doneButtonTitle = UiText.UiTextResource(UiStringIds.done),
    ) {
        override val keypadState: KeypadState = KeypadState.None
    }

    data class BudgetEditing(
        val editorViewState: BudgetDefaultModeCategoryEditorViewState,
        override val keypadState: KeypadState,
    ) : KeypadPanelState(
        amountEntryButtonsEnabled = true,
        doneButtonEnabled = true,
        doneButtonTitle = UiText.UiTextResource(UiStringIds.done),
    )

    data class BulkAssignEditing(
        val accessoryButtons: AccessoryButtons?,
        val doneButtonString: String,
        override val keypadState: KeypadState,
    ) : KeypadPanelState(
        amountEntryButtonsEnabled = true,
        doneButtonEnabled = true,
        doneButtonTitle = UiText.UiTextPlain(doneButtonString),
    ) {
        /**
         * The secondary button may be absent, while a primary currency button is required whenever
         * accessory buttons exist.
         */
        data class AccessoryButtons(
            val primary: CurrencyButtonViewState,
            val secondary: ButtonViewState?,
        )
    }

    data class GoalEditing(
        val accessoryViewStates: List<ViewState>,
        val editorViewState: BudgetEditModeGoalEditorViewState,
        override val keypadState: KeypadState,
    ) : KeypadPanelState(
        amountEntryButtonsEnabled = editorViewState.enableAmountEntry,
        doneButtonEnabled = editorViewState.shouldEnableSave,
        doneButtonTitle = UiText.UiTextResource(AppStringIds.goalDoneButtonTitle),
    )
}
