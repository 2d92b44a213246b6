/*
 * Formats an integer as a US English ordinal, e.g. 1 gives "1st" and 22 gives "22nd".
 */
package ynab.utils

import android.icu.text.MessageFormat
import java.util.Locale

fun Int.formatOrdinal(): String {
    val locale = Locale.US
    val pattern = "{0,ordinal}"
    return MessageFormat(pattern, locale).format(arrayOf(this))
}
