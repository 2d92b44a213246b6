/*
 * Maps a ThemedCurrencyAmount's theme to either a colour resource id or a PillTheme.
 */
package app.currency.theme

import app.keys.AppColors
import ynab.shared_library_ui.budget.PillTheme
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.ThemedCurrencyAmount

/**
 * Each theme gets its own colour key, and because this when has no else, any new theme value must
 * be mapped here for the code to compile.
 */
fun ThemedCurrencyAmount.themeToColorRes(): Int = when (theme) {
    CurrencyAmountTheme.None -> AppColors.currencyAmountNone
    CurrencyAmountTheme.Zero -> AppColors.currencyAmountZero
    CurrencyAmountTheme.Positive -> AppColors.currencyAmountPositive
    CurrencyAmountTheme.Warning -> AppColors.currencyAmountWarning
    CurrencyAmountTheme.Negative -> AppColors.currencyAmountNegative
    CurrencyAmountTheme.Changed -> AppColors.currencyAmountChanged
}

fun ThemedCurrencyAmount.themeToPillTheme(): PillTheme = when (theme) {
    // Pills have fewer styles, so None and Changed share the Zero pill look.
    CurrencyAmountTheme.Zero, CurrencyAmountTheme.None, CurrencyAmountTheme.Changed -> PillTheme.Zero
    CurrencyAmountTheme.Positive -> PillTheme.Positive
    CurrencyAmountTheme.Warning -> PillTheme.Warning
    CurrencyAmountTheme.Negative -> PillTheme.Negative
}
