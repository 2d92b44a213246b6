/*
 * Represents the outcome of a validation and turns a possibly null error collection into that
 * outcome.
 */
package ynab.overview.tabs.budget.edit

import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * A validation result.
 */
sealed class ValidationResult {

    data object Success : ValidationResult() {

        override fun toString(): String = "Success"
    }

    class Failure(val error: ValidationError, val viewStateIdentifier: String) : ValidationResult()

    /**
     * toResult is an extension declared inside this companion, so it can be called only with the
     * companion in scope, for example through an import.
     */
    companion object ValidationResultFactory {

        // Failure carries only the first error of the collection.
        fun ValidationErrorCollection?.toResult(viewStateIdentifier: String) =
            if (this != null && hasErrors) {
                Failure(
                    first(),
                    viewStateIdentifier
                )
            } else {
                // Reached for a null collection or one without errors.
                Success
            }
    }
}
