/*
 * Turns errors reported by the JavaScript shared library into Kotlin exceptions. parseJsError
 * reads the error JSON as either a server error or a plain JS error. toException then maps it to a
 * typed exception, mostly by matching known message text. handleServerError lets callers handle
 * server exceptions and rethrows everything else.
 */
package ynab.sharedlibrary

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.transactionmanager.TransactionValidationError
import ynab.utils.GsonProvider

object SLError {
    private val gson = GsonProvider.gson

    fun toException(jsError: JsError): Exception {
        // Server errors are checked before any message text, so a ServerError always becomes a
        // ServerException even if its message matches a phrase below.
        when (jsError) {
            is ServerError -> return ServerException(jsError)
        }

        val errorMessage = jsError.message

        // Conditions are checked in order and the first match wins. A null message matches none of
        // them and gives a plain SharedLibraryException. Two different messages both map to
        // ActiveBudgetNotSetException.
        return when {
            errorMessage?.contains("ActiveBudget has not been set") == true -> ActiveBudgetNotSetException(jsError)
            errorMessage?.contains("This budget requires schema migration") == true -> ActiveBudgetNotSetException(jsError)
            errorMessage?.contains("Invalid date") == true -> InvalidDateException(jsError)
            errorMessage?.contains("Can't unmatch a transaction that isn't matched") == true -> TransactionAlreadyUnmatched(jsError)
            errorMessage?.contains("User should be logged in before attempting a sync") == true -> UserNotLoggedInException(jsError)
            // This one extends Exception, not SharedLibraryException, so it keeps only the message
            // and no JS stack trace.
            errorMessage?.contains("Could not find user") == true -> UserDataMissingException(jsError.message)
            else -> SharedLibraryException(jsError)
        }
    }

    /**
     * When both handlers are given, both run. Any throwable that is not a ServerException is
     * rethrown unchanged.
     */
    fun handleServerError(e: Throwable, javaHandler: ServerErrorHandler? = null, handler: ((ServerError) -> Unit)? = null) {
        when (e) {
            is ServerException -> {
                javaHandler?.handle(e.serverError)
                handler?.invoke(e.serverError)
            }
            else -> throw e
        }
    }

    /**
     * The JSON is first read as a ServerError. For example, {"message":"x"} gives id null and
     * statusCode 0, so it is read again as a plain JsError.
     */
    fun parseJsError(errorJson: String): JsError {
        val serverError = gson.fromJson(errorJson, SLError.ServerError::class.java)

        if (serverError.id != null || serverError.statusCode != 0) {
            return serverError
        }

        return gson.fromJson(errorJson, SLError.JsError::class.java)
    }

    open class JsError
    constructor(
        @SerializedName("message") val message: String? = null,
        @SerializedName("stackTrace") val stackTrace: Array<StackTraceElement>? = null
    ) : Serializable

    class ServerError
    constructor(
        @SerializedName("statusCode") val statusCode: Int = 0,
        @SerializedName("id") val id: String? = null,
        message: String? = null,
        @SerializedName("detail") val detail: String? = null
    ) : JsError(message) {
        // Each check needs status 402 and an exact id. A 402 with any other id counts as not
        // expired.
        val isExpired get() = isGroupManagerExpiredAccess || isSubscriptionExpired || isTrialExpired
        val isGroupManagerExpiredAccess get() = statusCode == 402 && id == "ynab_together_group_manager_expired_access"
        val isSubscriptionExpired get() = statusCode == 402 && id == "subscription_expired"
        val isTrialExpired get() = statusCode == 402 && id == "trial_expired"
    }

    fun interface ServerErrorHandler {
        fun handle(serverError: ServerError)
    }

    /**
     * Exception for an error reported by the shared library; the JS stack trace, if any,
     * is put in front of this exception's own stack trace.
     */
    open class SharedLibraryException
    constructor(
        val jsError: JsError
    ) : RuntimeException(jsError.message) {
        init {
            if (jsError.stackTrace != null) {
                stackTrace = jsError.stackTrace + stackTrace
            }
        }
    }

    open class ServerException
    constructor(
        error: ServerError
    ) : SharedLibraryException(error) {
        // The cast holds because the constructor only accepts a ServerError.
        val serverError get() = jsError as ServerError
    }

    class UserDataMigrationException
    constructor(
        error: ServerError
    ) : ServerException(error)

    class UserDataMissingException
    constructor(
        message: String?
    ) : Exception(message)

    class ActiveBudgetNotSetException
    constructor(
        error: JsError
    ) : SharedLibraryException(error)

    class InvalidDateException
    constructor(
        error: JsError
    ) : SharedLibraryException(error)

    class UserNotLoggedInException
    constructor(
        error: JsError
    ) : SharedLibraryException(error)

    class TransactionAlreadyUnmatched
    constructor(
        error: JsError
    ) : SharedLibraryException(error)

    class TransactionValidationException
    /**
     * The exception message comes from the validation error.
     */
    constructor(
        val validationError: TransactionValidationError,
        private val transactionBuilder: TransactionBuilder
    ) : RuntimeException(validationError.getMessage())

    class ConsoleException
    constructor(
        message: String
    ) : Exception(message)
}
