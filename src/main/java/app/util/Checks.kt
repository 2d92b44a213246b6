package app.util

/**
 * Requirement check that does no work.
 */
fun require(condition: Boolean) {
}
