package tabnavigation

/**
 * A bottom-navigation tab's screen. Tapping the tab it is on again reaches it here: by default it
 * scrolls back to the top.
 */
interface NavigationHandler {
    fun scrollToTop() = Unit

    fun onTabReselected() = scrollToTop()
}
