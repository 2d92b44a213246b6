/*
 * Provides Kotlin suspend wrappers for the shared library's JavaScript functions, all delegating
 * to executeJs from V8SharedLibraryBase. Each wrapper passes the JavaScript function name as a
 * string, followed by its arguments in positional order. The value executeJs hands back is typed
 * by the wrapper's declared return type, such as Boolean, List of String, LoginResult or
 * TransactionBuilder. Most arguments go through unchanged, but a few are converted first: device
 * info becomes a V8 object built on the runtime from awaitV8Runtime, a LocalDate goes through
 * formatIsoDate, and a TransactionBuilder is serialized with gson. Every wrapper is internal and
 * open, so a subclass can override any single call.
 */
package ynab.sharedlibrary.v8

import android.content.Context
import android.net.Uri
import com.eclipsesource.v8.V8
import time.formatIsoDate
import java.time.LocalDate
import ynab.sharedlibrary.DeviceInfo
import ynab.sharedlibrary.FamilyInviteResponse
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

// Each function runs the shared library's JavaScript function of the same name on the JS dispatcher.
abstract class V8SharedLibraryGenerated(
    context: Context,
    serverUrl: Uri
) : V8SharedLibraryBase(context, serverUrl) {

    /**
     * The device-info map is turned into a V8 object on the runtime returned by awaitV8Runtime
     * while the arguments are evaluated, before executeJs runs. Whatever is passed as apiAdapter
     * is ignored, so callers cannot change the fourth JavaScript argument through it.
     */
    internal open suspend fun initializeSharedLibrary(
        serverUrl: kotlin.String,
        deviceInfo: DeviceInfo,
        refreshDatabaseAtStartup: kotlin.Boolean,
        @Suppress("UNUSED_PARAMETER") apiAdapter: kotlin.Any? = null
    ) {
        // The fourth JavaScript argument is always passed as undefined
        executeJs<Unit>(
            "initializeSharedLibrary",
            serverUrl,
            V8Utils.toV8Object(awaitV8Runtime(), deviceInfo.toMap()),
            refreshDatabaseAtStartup,
            V8.getUndefined()
        )
    }

    /**
     * The type argument of executeJs is inferred from this function's declared return type, so
     * changing Boolean here changes the type requested for the JavaScript result.
     */
    internal open suspend fun migrateCatalogAndFamilySchemaIfNecessary(): kotlin.Boolean {
        return executeJs("migrateCatalogAndFamilySchemaIfNecessary")
    }

    internal open suspend fun migrateAllLocalBudgetsForThisUserIfNecessary(): List<kotlin.String> {
        return executeJs("migrateAllLocalBudgetsForThisUserIfNecessary")
    }

    internal open suspend fun syncCatalogAndFamilyData(): kotlin.Boolean {
        return executeJs("syncCatalogAndFamilyData")
    }

    internal open suspend fun syncBudgetData(): kotlin.Boolean {
        return executeJs("syncBudgetData")
    }

    internal open suspend fun suspendSyncingWithServer(): Unit {
        // Unit is named explicitly because the call is a statement, leaving no expected type from
        // which the type argument of executeJs could be inferred.
        executeJs<Unit>("suspendSyncingWithServer")
    }

    internal open suspend fun resumeSyncingWithServer(): Unit {
        executeJs<Unit>("resumeSyncingWithServer")
    }

    internal open suspend fun performFullCalculations(): Unit {
        executeJs<Unit>("performFullCalculations")
    }

    internal open suspend fun performPendingCalculations(): kotlin.Boolean {
        return executeJs("performPendingCalculations")
    }

    internal open suspend fun determinePreRegistrationFeatureFlags(): List<kotlin.String> {
        return executeJs("determinePreRegistrationFeatureFlags")
    }

    internal open suspend fun registerNewUserAndLogin(
        email: kotlin.String,
        password: kotlin.String,
        couponCode: kotlin.String?,
        referralCode: kotlin.String?,
        referralEmail: kotlin.String?,
        trackingAttributes: Map<kotlin.String, *>?,
        preRegistrationFeatureFlags: List<kotlin.String>?,
        provider: kotlin.String?,
        providerToken: kotlin.String?,
        providerUserName: kotlin.String?,
        inviteCode: kotlin.String?
    ): LoginResult {
        // Arguments are forwarded positionally, so this order must match the JavaScript function's
        // parameter list; reordering the Kotlin parameters without also changing this call would
        // shift values into the wrong JavaScript parameters. Null values for the optional fields
        // are passed through as they are.
        return executeJs(
            "registerNewUserAndLogin",
            email,
            password,
            couponCode,
            referralCode,
            referralEmail,
            trackingAttributes,
            preRegistrationFeatureFlags,
            provider,
            providerToken,
            providerUserName,
            inviteCode
        )
    }

    internal open suspend fun loginUser(
        email: kotlin.String,
        password: kotlin.String,
        otp: kotlin.String?
    ): LoginResult {
        return executeJs("loginUser", email, password, otp)
    }

    /**
     * Unlike setUserSession, which takes the same two arguments, this returns the JavaScript
     * result to the caller as a LoginResult.
     */
    internal open suspend fun loginUserSessionToken(
        userId: kotlin.String,
        sessionToken: kotlin.String
    ): LoginResult {
        return executeJs("loginUserSessionToken", userId, sessionToken)
    }

    /**
     * Sends the same arguments as loginUserSessionToken, but any JavaScript result is discarded.
     */
    internal open suspend fun setUserSession(userId: kotlin.String, sessionToken: kotlin.String): Unit {
        executeJs<Unit>("setUserSession", userId, sessionToken)
    }

    internal open suspend fun loginUserSSO(
        provider: kotlin.String,
        providerToken: kotlin.String,
        otp: kotlin.String?
    ): LoginResult {
        return executeJs("loginUserSSO", provider, providerToken, otp)
    }

    internal open suspend fun logoutUser(): Unit {
        executeJs<Unit>("logoutUser")
    }

    internal open suspend fun initiatePasswordReset(email: kotlin.String): Unit {
        executeJs<Unit>("initiatePasswordReset", email)
    }

    internal open suspend fun resetPassword(
        passwordResetToken: kotlin.String,
        password: kotlin.String,
        otp: kotlin.String?
    ): Unit {
        executeJs<Unit>("resetPassword", passwordResetToken, password, otp)
    }

    internal open suspend fun canLoggedInUserFreshStartActiveBudget(): kotlin.Boolean {
        return executeJs("canLoggedInUserFreshStartActiveBudget")
    }

    internal open suspend fun doFreshStart(): kotlin.String {
        return executeJs("doFreshStart")
    }

    internal open suspend fun resetBudget(budgetVersionId: kotlin.String): Unit {
        executeJs<Unit>("resetBudget", budgetVersionId)
    }

    internal open suspend fun deleteBudget(budgetVersionId: kotlin.String): Unit {
        executeJs<Unit>("deleteBudget", budgetVersionId)
    }

    internal open suspend fun hasPendingCalculations(): kotlin.Boolean {
        return executeJs("hasPendingCalculations")
    }

    internal open suspend fun generatePendingTransactions(): kotlin.Boolean {
        return executeJs("generatePendingTransactions")
    }

    /**
     * A null list is forwarded as null rather than being replaced with an empty list.
     */
    internal open suspend fun generateUpcomingTransactionNow(scheduledTransactionIds: List<kotlin.String>?): kotlin.Boolean {
        return executeJs("generateUpcomingTransactionNow", scheduledTransactionIds)
    }

    /**
     * The date is converted with formatIsoDate here, so JavaScript is never handed the LocalDate
     * object itself.
     */
    internal open suspend fun ensureDataForMonthExists(month: LocalDate): Unit {
        executeJs<Unit>("ensureDataForMonthExists", month.formatIsoDate())
    }

    internal open suspend fun createNewBudget(
        budgetName: kotlin.String,
        currencyFormat: kotlin.String,
        dateFormat: kotlin.String
    ): kotlin.String {
        return executeJs("createNewBudget", budgetName, currencyFormat, dateFormat)
    }

    internal open suspend fun getDranebexJwt(): kotlin.String {
        return executeJs("getDranebexJwt")
    }

    /**
     * The state argument is only read to build the JSON string, so callers must take the updated
     * builder from the return value.
     */
    internal open suspend fun mobileTransactionManagerExecute(state: TransactionBuilder, action: kotlin.String): TransactionBuilder {
        // The state is handed to JavaScript as JSON
        return executeJs("mobileTransactionManagerExecute", gson.toJson(state), action)
    }

    internal open suspend fun stageDirectImportData(
        connectionId: kotlin.String,
        connection: Any,
        accounts: List<Any>,
        accountBalances: List<Any>,
        transactions: List<Any>,
        deletedTransactionIds: List<kotlin.String>
    ): Map<kotlin.String, *> {
        // Unlike deviceInfo and the TransactionBuilder state, these Any-typed values are not
        // converted here, leaving any translation to executeJs.
        return executeJs(
            "stageDirectImportData",
            connectionId,
            connection,
            accounts,
            accountBalances,
            transactions,
            deletedTransactionIds
        )
    }

    internal open suspend fun setActiveBudget(budgetVersionId: kotlin.String): Unit {
        executeJs<Unit>("setActiveBudget", budgetVersionId)
    }

    internal open suspend fun recordSubscriptionReceipt(
        subscriptionSource: kotlin.String,
        deviceDescription: kotlin.String,
        subscriptionReceipt: kotlin.String
    ): Unit {
        executeJs<Unit>("recordSubscriptionReceipt", subscriptionSource, deviceDescription, subscriptionReceipt)
    }

    internal open suspend fun showCategoryWizardAfterLogin(): kotlin.Boolean {
        return executeJs("showCategoryWizardAfterLogin")
    }

    internal open suspend fun didUserCompleteCategoryWizard(): kotlin.Boolean {
        return executeJs("didUserCompleteCategoryWizard")
    }

    /**
     * The FamilyInviteResponse comes straight from executeJs, with no further checks or wrapping.
     */
    internal open suspend fun validateFamilyInvite(inviteCode: kotlin.String): FamilyInviteResponse {
        return executeJs("validateFamilyInvite", inviteCode)
    }

}
