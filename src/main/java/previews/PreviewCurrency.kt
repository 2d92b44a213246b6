package previews

import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter

/** A euro format as written in Germany (1.234,56 €), for the views' edit-mode samples. */
fun germanyCurrencyFormat() = CurrencyFormatter(
    CurrencyFormat(
        isoCode = "EUR",
        exampleFormat = "123.456,78",
        decimalDigits = 2,
        decimalSeparator = ",",
        symbolFirst = false,
        groupSeparator = ".",
        currencySymbol = "€",
        displaySymbol = true,
    )
)
