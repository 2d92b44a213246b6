package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class AmountFormatTest {
    private val dollars = CurrencyFormatter(CurrencyFormat("USD", "", 2, ".", true, ",", "$", true))

    @Test
    fun spendingShowsAsAPlainAmountAndInflowWithAPlusSign() {
        assertEquals("$300.00", dollars.formatAmount(-300_000))
        assertEquals("$0.00", dollars.formatAmount(0))
        assertEquals("+$50.00", dollars.formatAmount(50_000))
    }
}
