/*
 * Serializable account choice holding its id, name, on-budget flag and optional type; toString
 * prints every field.
 */
package ynab.app.edit

import java.io.Serializable
import ynab.sharedlibrary.v8.AccountType

data class SelectableAccount(
    val entityId: String,
    val accountName: String,
    val onBudget: Boolean,
    val accountType: AccountType?
) : Serializable {
    override fun toString(): String {
        return "SelectableAccount(entityId=$entityId, accountName=$accountName, " +
            "onBudget=$onBudget, accountType=$accountType)"
    }
}
