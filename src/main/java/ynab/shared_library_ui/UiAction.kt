/*
 * Defines the closed set of typed row actions that view holders send through their action handler.
 * Each action carries the identifier of the row it came from plus one or more payload values.
 * Because the class is sealed, a `when` over UiAction can cover every subclass without an else
 * branch. Every subclass overrides toString to print only its payload and leaves out the
 * identifier.
 */
package ynab.shared_library_ui

import java.time.LocalDate
import java.time.YearMonth
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage

/**
 * The identifier lives in the base class, so a handler can read which row sent an action before
 * matching on the subclass.
 */
sealed class UiAction(
    val identifier: String
) {
    class AmountChanged(identifier: String, val amount: Long) : UiAction(identifier) {
        override fun toString(): String {
            return "AmountChanged($amount)"
        }
    }

    class AmountEntrySelected(identifier: String, val amount: Long) : UiAction(identifier) {
        override fun toString(): String {
            return "AmountEntrySelected($amount)"
        }
    }

    class DateChanged(identifier: String, val date: LocalDate) : UiAction(identifier) {
        override fun toString(): String {
            return "DateChanged($date)"
        }
    }

    class SwitchToggled(identifier: String, val isOn: Boolean) : UiAction(identifier) {
        override fun toString(): String {
            return "SwitchToggled($isOn)"
        }
    }

    /**
     * actionMetadata defaults to null, so callers that have only a descriptor can omit it;
     * toString then prints "null" in its place.
     */
    class ItemSelected(identifier: String, val actionDescriptor: ViewStateModelActionDescriptor, val actionMetadata: String? = null) : UiAction(identifier) {
        override fun toString(): String {
            return "ItemSelected($actionDescriptor, $actionMetadata)"
        }
    }

    class HelpLinkSelected(identifier: String, val helpPage: ViewStateModelHelpPage) : UiAction(identifier) {
        override fun toString(): String {
            // Prints the help page's rawValue rather than the page object itself.
            return "HelpLinkSelected(${helpPage.rawValue})"
        }
    }

    class MonthChanged(identifier: String, val month: java.time.YearMonth) : UiAction(identifier) {
        override fun toString(): String {
            return "MonthChanged($month)"
        }
    }

    class PickerChanged(
        identifier: String,
        val pickerIndex: Int,
        val selectedValue: String
    ) : UiAction(identifier) {
        override fun toString(): String {
            return "PickerChanged($pickerIndex, $selectedValue)"
        }
    }

    class SegmentChanged(identifier: String, val selectedValue: String) : UiAction(identifier) {
        override fun toString(): String {
            return "SegmentChanged($selectedValue)"
        }
    }

    class MonthPickerSelected(
        identifier: String,
        val month: java.time.YearMonth
    ) : UiAction(identifier) {
        override fun toString() = "MonthPickerSelected($month)"
    }

    /**
     * Carries the current date together with its minDate and maxDate bounds, so one action holds
     * everything needed to show a bounded date picker.
     */
    class DatePickerSelected(
        identifier: String,
        val currentlySelectedDate: LocalDate,
        val minDate: LocalDate,
        val maxDate: LocalDate
    ) : UiAction(identifier) {
        override fun toString() = "DatePickerSelected($currentlySelectedDate, $minDate, $maxDate)"
    }
}
