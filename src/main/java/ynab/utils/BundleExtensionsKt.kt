/*
 * Reads an Int from a Bundle, giving null when the key is missing or holds another type.
 */
package ynab.utils

import android.os.Bundle

fun Bundle.getIntOrNull(key: String): Int? {
    return this[key] as? Int
}
