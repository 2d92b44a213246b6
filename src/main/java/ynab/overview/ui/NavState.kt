/*
 * Holds one ConstraintSet per navigation layout state, each placing the bottom navigation, custom
 * keypad and content container inside a ConstraintLayout. Every set starts empty and is filled
 * only by applyConstraints, so that method must run once with the inflated root before any set is
 * applied. Switching state means applying the chosen entry's set to the same root.
 */
package ynab.overview.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ynab.app.ViewIds

/**
 * Enum entries are singletons, so each ConstraintSet is created once and shared by every caller;
 * animate is true for all entries except SystemKeyboard.
 */
internal enum class NavState(
    val constraintSet: ConstraintSet,
    val animate: Boolean,
) {
    BottomNavigation(constraintSet = ConstraintSet(), animate = true),
    CustomKeypad(constraintSet = ConstraintSet(), animate = true),
    None(constraintSet = ConstraintSet(), animate = true),
    SystemKeyboard(constraintSet = ConstraintSet(), animate = false);

    companion object {
        /**
         * Each set is first cloned from the root's current constraints and then edited, so the
         * root must already contain all three views.
         */
        fun applyConstraints(root: ConstraintLayout) {
            CustomKeypad.constraintSet.apply {
                clone(root)

                // VISIBILITY_MODE_IGNORE stops applying this set from overwriting the navigation
                // bar's current visibility.
                setVisibilityMode(ViewIds.bottomNavigation, ConstraintSet.VISIBILITY_MODE_IGNORE)
                // The bar's top is pinned to the parent's bottom and its bottom is cleared, which
                // moves it just below the visible area.
                connect(ViewIds.bottomNavigation, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                clear(ViewIds.bottomNavigation, ConstraintSet.BOTTOM)

                // The keypad rests on the parent's bottom, and the content container ends at the
                // keypad's top.
                connect(ViewIds.customKeypad, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                clear(ViewIds.customKeypad, ConstraintSet.TOP)

                connect(ViewIds.contentContainer, ConstraintSet.BOTTOM, ViewIds.customKeypad, ConstraintSet.TOP)
            }
            BottomNavigation.constraintSet.apply {
                clone(root)

                setVisibilityMode(ViewIds.bottomNavigation, ConstraintSet.VISIBILITY_MODE_IGNORE)
                connect(ViewIds.bottomNavigation, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                clear(ViewIds.bottomNavigation, ConstraintSet.TOP)

                // The keypad's top lines up with the bar's top and its bottom is cleared, so it
                // extends downward from there instead of ending at the parent's bottom.
                connect(ViewIds.customKeypad, ConstraintSet.TOP, ViewIds.bottomNavigation, ConstraintSet.TOP)
                clear(ViewIds.customKeypad, ConstraintSet.BOTTOM)

                connect(ViewIds.contentContainer, ConstraintSet.BOTTOM, ViewIds.bottomNavigation, ConstraintSet.TOP)
            }
            None.constraintSet.apply {
                clone(root)

                setVisibilityMode(ViewIds.bottomNavigation, ConstraintSet.VISIBILITY_MODE_IGNORE)
                // Both the bar and the keypad are moved below the parent's bottom, and the content
                // container fills down to the parent's bottom.
                connect(ViewIds.bottomNavigation, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                clear(ViewIds.bottomNavigation, ConstraintSet.BOTTOM)

                connect(ViewIds.customKeypad, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                clear(ViewIds.customKeypad, ConstraintSet.BOTTOM)

                connect(ViewIds.contentContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            SystemKeyboard.constraintSet.apply {
                // This set copies None rather than the root, so it must be built after None; its
                // layout matches None's.
                clone(None.constraintSet)

                setVisibilityMode(ViewIds.bottomNavigation, ConstraintSet.VISIBILITY_MODE_IGNORE)
            }
        }
    }
}
