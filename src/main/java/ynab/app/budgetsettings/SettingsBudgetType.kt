package ynab.app.budgetsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * this is used to identify what kind of action the user is trying to perform.
 */
sealed interface SettingsBudgetType : Parcelable {

    /**
     * Parcelable so a budget type can travel in a Bundle as the budgetType navigation argument.
     */
    @Parcelize
    class Existing(val budgetVersionId: String, val preventDeletion: Boolean) : SettingsBudgetType

    @Parcelize
    data object New : SettingsBudgetType
}
