/*
 * Drops leading zeros but keeps the last digit and any zero directly before '.', so "007" becomes
 * "7", "00.5" becomes "0.5", and "0" stays unchanged.
 */
package ynab.uicomponents.util

fun String.trimLeadingZeros(): String {
    return dropLeadingZeros()
}

private fun String.dropLeadingZeros(): String {
    var processingString = this
    var skips = 0
    for ((index, char) in processingString.withIndex()) {
        val nextChar = processingString.getOrNull(index + 1)
        if (char == '0' && !(nextChar != null && nextChar == '.') && nextChar != null) {
            skips++
        } else {
            processingString = processingString.substring(skips)
            break
        }
    }
    return processingString
}
