/*
 * Returns the larger of two comparable values, giving back b when they compare equal.
 */
package ynab.utils

fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a <= b) b else a
}
