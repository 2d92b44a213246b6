package ynab.overview.tabs.reports.individual.networth.accountfiltering

/**
 * CategoryTapped carries an account's entityId. The other two actions replace every account's
 * selection at once.
 */
sealed interface AccountFilterAction {

    /**
     * Selects all accounts.
     */
    data object SelectAllButtonTapped: AccountFilterAction

    /**
     * Deselects all accounts.
     */
    data object SelectNoneButtonTapped: AccountFilterAction

    /**
     * Toggles the selection state of an account
     */
    data class CategoryTapped(val entityId: String): AccountFilterAction
}
