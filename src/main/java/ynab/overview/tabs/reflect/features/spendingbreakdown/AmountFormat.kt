package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.currency.CurrencyFormatter

// Non-positive amounts are formatted negated, with a different scale than positive ones.
fun CurrencyFormatter.formatAmount(amount: Long): String {
    // Zero takes this branch too, formatting as formatUnscaled(0, scale = 1).
    return if (amount <= 0) {
        formatUnscaled(-amount, flags = 1)
    } else {
        formatUnscaled(amount, flags = 3)
    }
}
