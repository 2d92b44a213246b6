/*
 * Follows cause links recursively and returns the innermost throwable, or the throwable itself
 * when it has no cause.
 */
package ynab.utils

fun Throwable.getRootCause(): Throwable {
    return cause?.getRootCause() ?: this
}
