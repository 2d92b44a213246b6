/*
 * Builds the navigation request that goes from the shared budget member list to the transfer
 * budget screen, with the budget id as its only argument.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavDirections

public class SharedBudgetMemberListDirections private constructor() {
    private data class ActionSharedBudgetMemberListToTransferBudget(
        public val budgetId: String
    ) : NavDirections {
        public override val actionId: Int = FamilyViewIds.actionSharedBudgetMemberListToTransferBudget

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id is stored under the key "budgetId", which is the same key
                // SharedBudgetMemberListFragmentArgs.fromBundle reads.
                result.putString("budgetId", this.budgetId)
                return result
            }
    }

    public companion object {
        public fun actionToTransferBudget(budgetId: String): NavDirections =
            ActionSharedBudgetMemberListToTransferBudget(budgetId)
    }
}
