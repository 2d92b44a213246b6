/*
 * Maps the theme of a themed currency amount to a color resource. Changed amounts get their own
 * color, and any unexpected theme logs a warning and falls back to the unchanged color.
 */
package app.viewholders

import app.keys.AppColors
import timber.log.Timber
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.ThemedCurrencyAmount

private fun CurrencyAmountTheme.toColorRes(): Int = when (this) {
    CurrencyAmountTheme.None -> AppColors.unchangedColor
    CurrencyAmountTheme.Changed -> AppColors.changedColor
    else -> {
        Timber.w("Unanticipated theme ${this} for bulk assigned amount. Is a new case needed?")
        AppColors.unchangedColor
    }
}

internal fun ThemedCurrencyAmount.amountColorRes() = theme.toColorRes()
