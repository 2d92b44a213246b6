/*
 * Applies a UI action to a view state model when the pair is one the shared models can handle, and
 * reports whether it did. Each when branch uses a guard to pair a model type with an action type,
 * calls the model's matching setter or press method, and returns true. Any other pairing falls
 * through to false, so the caller can handle the action another way. Branches are checked from top
 * to bottom, and the first match wins.
 */
package ynab.shared_library_ui

import ynab.sharedlibrary.v8.BannerViewStateModel
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.EvviNiaStateModel
import ynab.sharedlibrary.v8.CurrencyAmountEntryViewStateModel
import ynab.sharedlibrary.v8.CurrencyButtonViewStateModel
import ynab.sharedlibrary.v8.DatePickerViewStateModel
import ynab.sharedlibrary.v8.DualValuePickerViewStateModel
import ynab.sharedlibrary.v8.MonthPickerViewStateModel
import ynab.sharedlibrary.v8.SegmentedValuePickerViewStateModel
import ynab.sharedlibrary.v8.SelectionItemViewStateModel
import ynab.sharedlibrary.v8.SingleValuePickerViewStateModel
import ynab.sharedlibrary.v8.SwitchViewStateModel
import ynab.sharedlibrary.v8.ViewStateModel

internal suspend fun handleGenericAction(
    action: UiAction,
    model: ViewStateModel
): Boolean {
    // A known model paired with an unrelated action, such as a ButtonViewStateModel receiving
    // AmountChanged, also reaches else and returns false.
    when (model) {
        is CurrencyAmountEntryViewStateModel if action is UiAction.AmountChanged -> {
            model.setAmount(action.amount)
            return true
        }

        is BannerViewStateModel if action is UiAction.ItemSelected -> {
            model.onAction()
            return true
        }

        is ButtonViewStateModel if action is UiAction.ItemSelected -> {
            model.pressed()
            return true
        }

        is CurrencyButtonViewStateModel if action is UiAction.ItemSelected -> {
            model.pressed()
            return true
        }

        is MonthPickerViewStateModel if action is UiAction.MonthChanged -> {
            // The model takes a date, so the chosen month is turned into the first day of that
            // month before it is passed on.
            model.setDate(action.month.atDay(1))
            return true
        }

        is DatePickerViewStateModel if action is UiAction.DateChanged -> {
            model.setDate(action.date)
            return true
        }

        is DualValuePickerViewStateModel if action is UiAction.PickerChanged -> {
            // Index 0 sets the first value and index 1 sets the second. Any other index changes
            // nothing but still returns true, so the action counts as handled.
            when (action.pickerIndex) {
                0 -> model.setFirstSelectedValue(action.selectedValue)
                1 -> model.setSecondSelectedValue(action.selectedValue)
                else -> {}
            }
            return true
        }

        is EvviNiaStateModel if action is UiAction.ItemSelected -> {
            model.onAction()
            return true
        }

        is SegmentedValuePickerViewStateModel if action is UiAction.SegmentChanged -> {
            model.setSelectedValue(action.selectedValue)
            return true
        }

        is SelectionItemViewStateModel if action is UiAction.ItemSelected -> {
            model.select()
            return true
        }

        is SingleValuePickerViewStateModel if action is UiAction.PickerChanged -> {
            model.setSelectedValue(action.selectedValue)
            return true
        }

        is SwitchViewStateModel if action is UiAction.SwitchToggled -> {
            model.setIsOn(action.isOn)
            return true
        }

        else -> return false
    }
}
