/*
 * Copies a JS validation error into a serializable Kotlin value, and adds validate extensions that
 * turn error results into thrown exceptions.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.io.Serializable

data class ValidationError(
    val identifier: String,
    val displayHeader: String,
    val displayDetails: String,
    val message: String,
    val stack: String
) : Serializable {
    override fun toString(): String {
        // The stack is left out of this text.
        return "ValidationError(identifier='$identifier', displayHeader='$displayHeader', displayDetails='$displayDetails', message='$message')"
    }

    companion object {

        fun fromV8Object(v8Object: V8Object): ValidationError {
            val identifier = v8Object.getString("identifier")
            val displayHeader = v8Object.getString("displayHeader")
            val displayDetails = v8Object.getString("displayDetails")
            val message = v8Object.getString("message")
            val stack = v8Object.getString("stack")

            return ValidationError(identifier, displayHeader, displayDetails, message, stack)
        }

    }

}


/**
 * A null error counts as valid and returns normally; any error throws a ValidationException that
 * carries it.
 */
fun ValidationError?.validate() {
    if (this != null) {
        throw ValidationException(this)
    }
}

fun BulkTransactionValidationResult.validate() {
    if (this.hasError) {
        throw BulkValidationException(this)
    }
}

fun ValidationErrorCollection.validate() {
    if (this.hasErrors) {
        // Only the first error is thrown; the other errors in the collection are not carried.
        throw ValidationException(this.first())
    }
}
