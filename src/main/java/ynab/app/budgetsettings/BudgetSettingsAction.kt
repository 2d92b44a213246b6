/*
 * Sealed set of user intents for the budget settings screen. The five update classes carry the new
 * name, currency, placement or format. The three objects trigger delete, save and error
 * acknowledgement.
 */
package ynab.app.budgetsettings

import dev.drewhamilton.poko.Poko
import ynab.app.budgetsettings.BudgetSettingsState.CurrencyPlacement
import ynab.app.budgetsettings.YNABFormats.Currency
import ynab.app.budgetsettings.YNABFormats.DateFormat
import ynab.app.budgetsettings.YNABFormats.NumberFormat

internal sealed interface BudgetSettingsAction {

    /**
     * Poko gives each update class equals, hashCode and toString over its single constructor
     * property. Two actions with equal values therefore compare equal.
     */
    @Poko
    class UpdateNumberFormat(val newFormat: NumberFormat) : BudgetSettingsAction

    @Poko
    class UpdateDateFormat(val newFormat: DateFormat) : BudgetSettingsAction

    @Poko
    class UpdateName(val newName: String) : BudgetSettingsAction

    @Poko
    class UpdateCurrency(val newCurrency: Currency) : BudgetSettingsAction

    @Poko
    class UpdateCurrencyPlacement(val newPlacement: CurrencyPlacement) : BudgetSettingsAction

    data object DeleteBudget : BudgetSettingsAction

    data object Save : BudgetSettingsAction

    data object AcknowledgeError: BudgetSettingsAction
}
