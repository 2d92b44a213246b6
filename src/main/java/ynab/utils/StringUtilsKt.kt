/*
 * String helpers for collapsing whitespace, counting words, detecting a character range and
 * parsing a Uri.
 */
package ynab.utils

import android.net.Uri
import kotlin.text.Regex


fun String.normalizeWhitespace(): String {
    return replace(Regex("\\s+"), " ").trimText()
}

fun String.containsHebrew(): Boolean {
    // Hebrew letters up to the end of the Arabic block
    val hebrewRange = '\u05D0'..'\u06FF'
    return toCharArray().any { it in hebrewRange }
}

fun String.countWords(): Int {
    // An empty or all-blank string normalizes to "" and still counts as one word.
    return normalizeWhitespace().split(' ').size
}

fun String.toUri(): Uri {
    return Uri.parse(this)
}

fun String.trimText(): String {
    // Strips every character at or below the space code, so ASCII control characters go as well.
    return dropWhile { it <= ' ' }
        .dropLastWhile { it <= ' ' }
}
