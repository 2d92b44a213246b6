/*
 * Lists the choices for the bottom of the screen, where None means nothing is shown.
 */
package ynab.overview

enum class BottomView {
    BottomNavigation,
    CustomKeypad,
    None,
}
