package ynab.validation

/**
 * Generic definition of a validation error.
 */
open class ValidationIssue
