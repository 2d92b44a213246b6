package ynab.validation

/**
 * Marker that identifies a possible error.
 */
open class FieldError : ValidationIssue()
