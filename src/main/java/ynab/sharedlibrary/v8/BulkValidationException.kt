/*
 * Lets a BulkTransactionValidationResult travel up the stack inside an unchecked exception.
 */
package ynab.sharedlibrary.v8

public class BulkValidationException(public val validationResult: ynab.sharedlibrary.v8.BulkTransactionValidationResult) : RuntimeException()
