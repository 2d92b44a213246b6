/*
 * Holds one-shot results; AmountSubmitted carries the entered equation's total.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

sealed interface SetTargetAmountEffect {
    class AmountSubmitted(val amount: Long) : SetTargetAmountEffect
}
