/*
 * Builds the navigation action from goal-type selection to the help screen and carries the help
 * page path as a string argument.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import android.os.Bundle
import androidx.navigation.NavDirections
import ynab.app.R

class SelectGoalTypeFragmentDirections private constructor() {
    private data class ToHelpAction(
        val initialUrlPath: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_selectGoalType_to_help

        /**
         * A new Bundle is built on every read, so changes to a returned bundle don't affect the
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("initialUrlPath", this.initialUrlPath)
                return result
            }

        /**
         * Equality and hashCode use only initialUrlPath, so two actions to the same path compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToHelpAction) return false
            if (initialUrlPath != other.initialUrlPath) return false
            return true
        }

        override fun hashCode(): Int = initialUrlPath.hashCode()

        override fun toString(): String =
            "ActionSelectGoalTypeToHelp(initialUrlPath=$initialUrlPath)"
    }

    companion object {
        fun actionSelectGoalTypeToHelp(initialUrlPath: String): NavDirections =
            ToHelpAction(initialUrlPath)
    }
}
