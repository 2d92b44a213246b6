/*
 * Three focus actions as plain constants carrying no data.
 */
package ynab.app.transaction

enum class AmountFocusType {
    FOCUS, UNFOCUS, TOGGLE
}
