package ynab.sharedlibrary.v8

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

/**
 * Only the first error is thrown, and the rest of the collection is dropped.
 */
fun ValidationErrorCollection.validate() {
    if (this.hasErrors) {
        throw ValidationException(this.first())
    }
}
