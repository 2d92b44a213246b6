/*
 * Models the rows of the hidden categories list: named, Serializable hidden categories and groups
 * that carry a hidden flag.
 */
package ynab.overview.tabs.budget.hiddencategories

import java.io.Serializable

sealed interface HiddenCategoriesItem : Serializable {
    val name: String

    class HiddenCategory(val id: String, override val name: String) : HiddenCategoriesItem
    class Group(val id: String, override val name: String, val isHidden: Boolean) : HiddenCategoriesItem
}
