package ynab.overview.tabs.budget

/**
 * A layout change that moves the budget list, as the budget fragment names it when it scrolls.
 */
internal enum class ScrollImpactingLayoutEvent {
    KeypadEntry,
    StickyViewResize,
}
