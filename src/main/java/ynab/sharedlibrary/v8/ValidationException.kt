/*
 * Wraps a ValidationError in an unchecked exception so callers can throw and catch it.
 */
package ynab.sharedlibrary.v8

class ValidationException(val validationError: ValidationError) : RuntimeException()
