/*
 * Supplies the navigation actions available from the settings screen as NavDirections objects. Six
 * of the seven actions carry no arguments and only wrap an action id from ViewIds. The
 * budget-settings action also builds a Bundle that holds the chosen SettingsBudgetType under the
 * key budgetType. The private constructor leaves the companion's factory functions as the only way
 * to get these objects.
 */
package ynab.app.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.app.budgetsettings.SettingsBudgetType

class SettingsFragmentDirections private constructor() {
    /**
     * Because this is a data class, two instances with the same budgetType compare equal.
     */
    private data class ActionSettingsToBudgetSettings(
        val budgetType: SettingsBudgetType
    ) : NavDirections {
        override val actionId: Int
                get() = ViewIds.actionSettingsToBudgetSettings

        /**
         * A new Bundle is built on every read. Parcelable is checked before Serializable, so a
         * type that implements both is stored with putParcelable.
         */
        override val arguments: Bundle
                get() {
                    val result = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(SettingsBudgetType::class.java)) {
                        result.putParcelable("budgetType", this.budgetType as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(SettingsBudgetType::class.java)) {
                        result.putSerializable("budgetType", this.budgetType as Serializable)
                    } else {
                        throw UnsupportedOperationException(SettingsBudgetType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    return result
                }
    }

    companion object {
        fun actionPrimary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionPrimary)

        fun actionSecondary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSecondary)

        /**
         * Unlike the other factories, this one returns directions whose arguments carry
         * budgetType.
         */
        fun actionToBudgetSettings(budgetType: SettingsBudgetType): NavDirections =
                ActionSettingsToBudgetSettings(budgetType)

        fun actionTertiary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionTertiary)

        fun actionQuaternary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionQuaternary)

        fun actionQuinary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionQuinary)

        fun actionSenary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSenary)
    }
}
