/*
 * Flattens a Budget into two string-keyed maps, one for the budget record and one for a user's
 * link to it. Each boolean and id goes in as is.
 */
package app.budget.mapping

import app.budget.Budget
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun Budget.toBudgetMap(): Map<String, Any?> = mapOf(
    "budgetVersionId" to budgetVersionId,
    "budgetId" to budgetId,
    "budgetName" to budgetName,
    "dateFormat" to Json.encodeToString(dateFormat),
    "currencyFormat" to Json.encodeToString(currencyFormat),
    "source" to source,
    "isTombstone" to isTombstone
)

fun Budget.toUserBudgetMap(): Map<String, Any?> = mapOf(
    "entityId" to entityId,
    "userId" to userId,
    "budgetId" to budgetId,
    "budgetVersionId" to budgetVersionId,
    "budgetName" to budgetName,
    "source" to source,
    "permissions" to permissions,
    "isTombstone" to isTombstone,
    "lastModifiedAt" to lastModifiedAt?.toEpochMilliseconds()
)
