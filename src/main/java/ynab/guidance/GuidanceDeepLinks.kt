/*
 * Builds a guidance deep link URI string from a path segment.
 */
package ynab.guidance

fun guidanceUri(path: String): String = "ynab://guidance/$path"
