/*
 * Builds the navigation action from the member screen to the shared budget member list. The budget
 * id travels in a Bundle under the key "budgetId".
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavDirections

class MemberDirections {
    private data class ActionMemberToSharedBudgetMemberList(
        val budgetId: String,
    ): NavDirections {
        override val actionId: Int get() = FamilyViewIds.actionMemberToSharedBudgetMemberList

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, and it holds only budgetId.
                val result = Bundle()
                result.putString("budgetId", this.budgetId)
                return result
            }
    }

    companion object {
        fun actionMemberToSharedBudgetMemberList(budgetId: String): NavDirections {
            return ActionMemberToSharedBudgetMemberList(budgetId)
        }
    }
}
