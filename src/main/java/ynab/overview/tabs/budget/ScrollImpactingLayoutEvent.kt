package ynab.overview.tabs.budget

/**
 * Private, so this enum can be used only within this file.
 */
private enum class ScrollImpactingLayoutEvent {
    KeypadEntry,
    StickyViewResize,
}
