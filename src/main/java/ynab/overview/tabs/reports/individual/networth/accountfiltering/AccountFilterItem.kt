/*
 * Defines the two kinds of row in the account filter list, section headers and selectable
 * accounts, each keyed by id, with toString giving a short label for each kind.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

sealed interface AccountFilterItem {

    val id: String

    data class SectionHeaderItem(
        override val id: String,
        val name: String
    ): AccountFilterItem {
        override fun toString(): String = "Header(id=$id, name=$name)"
    }

    data class AccountItem(
        override val id: String,
        val name: String,
        val balance: String,
        val isSelected: Boolean
    ): AccountFilterItem {
        override fun toString(): String =
            "Item(id=$id, name=$name, balance=$balance, isSelected=$isSelected)"
    }
}
