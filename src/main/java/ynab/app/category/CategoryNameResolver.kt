/*
 * Builds display text from a category's names; special internal names override defaultName, and a
 * null defaultName becomes empty.
 */
package ynab.app.category

import android.content.Context
import ynab.app.R

class CategoryNameResolver(private val context: Context) {
    fun resolveName(defaultName: String?, internalName: String?, splitCount: Int): String? {
        var name = defaultName
        if (internalName == "Category/__ImmediateIncome__") {
            name = context.getString(R.string.Cash_Flow_Category__CategoryList_CategoryImmediateIncome)
        } else if (internalName == "Category/__Split__") {
            // For example, splitCount 3 gives "Split (3 categories)", while 0 or less gives just
            // "Split".
            name = "Split" + if (splitCount > 0) " ($splitCount categories)" else ""
        } else if (name == null) name = ""
        return name
    }
}
