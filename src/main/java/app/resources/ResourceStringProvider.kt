/*
 * Implements StringResolver by passing each lookup straight to the given Resources, for both plain
 * and plural strings, with or without format arguments.
 */
package app.resources

import android.content.res.Resources
import ynab.ui_utils.StringResolver

internal class ResourceStringProvider(
    actual: Resources,
) : StringResolver {
    private val resources = actual

    /**
     * An unknown id makes the Resources call throw NotFoundException, and that exception
     * propagates to the caller.
     */
    override fun getFormattedString(id: Int, vararg formatArgs: Any): String {
        return resources.getString(id, *formatArgs)
    }

    /**
     * The plural form is chosen from quantity but no format arguments are applied, so placeholders
     * in the string stay as written.
     */
    override fun getQuantityString2(id: Int, quantity: Int): String {
        return resources.getQuantityString(id, quantity)
    }

    override fun getQuantityFormattedString(id: Int, quantity: Int, vararg formatArgs: Any): String {
        return resources.getQuantityString(id, quantity, *formatArgs)
    }

    override fun getString(id: Int): String {
        return resources.getString(id)
    }
}
