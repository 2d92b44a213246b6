package ynab.overview.tabs.reflect.features.networthaccountfiltering

/**
 * What the net worth account filter screen shows once the accounts and the stored exclusions are
 * in: one section a group.
 */
data class AccountFilterScreenState(
    val accountGroups: List<FilterableAccountGroupViewState>,
)

/** Shown until the accounts and the stored exclusions are in; the screen draws nothing. */
data object AccountFilterLoadingScreenState
