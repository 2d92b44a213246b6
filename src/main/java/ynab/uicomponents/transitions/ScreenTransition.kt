/*
 * Lists the kinds of screen transition: none, or forward.
 */
package ynab.uicomponents.transitions

enum class ScreenTransition {
    NONE,
    FORWARD,
}
