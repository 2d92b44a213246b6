/*
 * Looks up string and plural resources by id, with optional format arguments, behind methods that
 * each return a plain String.
 */
package ynab.ui_utils

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

interface StringResolver {
    fun getString(@StringRes id: Int): String
    fun getQuantityString2(@PluralsRes id: Int, quantity: Int): String
    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String
    fun getQuantityFormattedString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String
}
