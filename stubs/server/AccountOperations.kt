/*
 * The API server stand-in's account operations (see ApiServer.kt): the user's catalog (their row, the budgets they may
 * open, settings and privacy-policy agreements) synced both ways, the support chat's token, subscription receipts
 * and support conversations (the contact form).
 */
package server

import org.json.JSONArray
import org.json.JSONObject

object AccountOperations : OperationSet {

    /** A month, a year: how long a recorded purchase of a plan keeps the subscription in force. */
    private const val MONTH = 31L * 24 * 3600 * 1000
    private const val YEAR = 366L * 24 * 3600 * 1000

    override fun register(operations: MutableMap<String, Operation>) {
        operations["syncCatalogAndFamilyData"] = Operation(::syncCatalog)
        operations["getDranebexJwt"] = Operation { call ->
            val user = call.user
            JSONObject().put("jwt", UserOperations.jwt(call.store, JSONObject().put("sub", user.id).put("email", user.email)
                .putOpt("name", user.firstName).put("exp", call.store.clock() / 1000 + 3600)))
        }
        operations["recordSubscriptionReceipt"] = Operation(::recordSubscriptionReceipt)
        operations["startConversation"] = Operation { call ->
            val user = call.user
            call.store.conversations += Conversation(user.id, call.data.optString("content"), call.data.optJSONObject("metadata") ?: JSONObject(), call.files)
            null
        }
    }

    /**
     * Takes the device's catalog changes (privacy-policy agreements, settings) and answers the whole catalog with the
     * server's knowledge, which the device compares with what it knew. Needs a subscription in force.
     */
    private fun syncCatalog(call: Call): JSONObject {
        val user = call.subscriber
        val store = call.store
        val changes = call.data.optJSONObject("changes") ?: JSONObject()
        changes.optJSONArray("ce_user_privacy_policy_agreements").objects().filter { it.optString("userId") == user.id }.forEach { row ->
            if (user.privacyPolicyAgreements.none { it.getString("entityId") == row.getString("entityId") }) {
                user.privacyPolicyAgreements += JSONObject(row, arrayOf("entityId", "userId", "version", "source", "clientAgreedAt"))
                user.changedAt = store.changed()
            }
        }
        changes.optJSONArray("ce_user_settings").objects().filter { it.optString("userId") == user.id }.forEach { row ->
            user.settings[row.getString("settingName")] = row.optString("settingValue")
            user.changedAt = store.changed()
        }
        val budgets = store.budgetsOf(user)
        return JSONObject()
            .put("server_knowledge", store.knowledge)
            .put("users", JSONArray().put(userRow(user)))
            .put("user_budgets", JSONArray(budgets.map { budget ->
                JSONObject().put("entityId", "${budget.budgetVersionId}/${user.id}").put("userId", user.id).put("budgetId", budget.budgetId)
                    .put("budgetVersionId", budget.budgetVersionId).put("budgetName", budget.name).put("permissions", budget.permissions[user.id])
                    .put("lastModifiedAt", budget.lastModifiedAt).put("isTombstone", budget.isTombstone)
            }))
            .put("budgets", JSONArray(budgets.map { budget ->
                JSONObject().put("budgetVersionId", budget.budgetVersionId).put("budgetId", budget.budgetId).put("budgetName", budget.name)
                    .put("currencyFormat", budget.currencyFormat).put("dateFormat", budget.dateFormat).put("isTombstone", budget.isTombstone)
            }))
            .put("user_settings", JSONArray(user.settings.map { (name, value) ->
                JSONObject().put("entityId", "${user.id}/$name").put("userId", user.id).put("settingName", name).put("settingValue", value)
            }))
            .put("user_privacy_policy_agreements", JSONArray(user.privacyPolicyAgreements))
    }

    /** The user's row as the device's Users table holds it. */
    fun userRow(user: User): JSONObject = JSONObject()
        .put("entityId", user.id).put("email", user.email).putOpt("userName", user.userName).putOpt("firstName", user.firstName)
        .put("featureFlags", JSONArray(user.featureFlags.sorted()).toString())
        .putOpt("requiredPrivacyPolicyVersion", user.requiredPrivacyPolicyVersion)

    /**
     * Keeps a store purchase's receipt ({subscription_id, purchase_token, package_name}) with the user, and the subscription it buys
     * in force from now: a year for a yearly plan, else a month. A receipt is recorded once.
     */
    private fun recordSubscriptionReceipt(call: Call): JSONObject? {
        val user = call.user
        val receipt = JSONObject(call.data.optString("subscription_receipt").ifEmpty { throw Refusal(422, "receipt_invalid", "The receipt is empty.") })
        val token = receipt.optString("purchase_token").ifEmpty { throw Refusal(422, "receipt_invalid", "The receipt has no purchase token.") }
        if (call.store.users.any { other -> other.receipts.any { it.optString("purchase_token") == token } }) return null
        user.receipts += receipt.put("source", call.data.optString("subscription_source")).put("device", call.data.optString("device_description"))
        val plan = receipt.optString("subscription_id")
        user.subscribedUntil = call.store.clock() + if ("annual" in plan) YEAR else MONTH
        user.changedAt = call.store.changed()
        return null
    }

    private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
}
