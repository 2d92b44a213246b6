package app.networth.chart

import app.currency.CurrencyFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import ynab.overview.tabs.reflect.features.networth.chartstyling.AmountAbbreviation

/**
 * Net worth axis labels: the milliunit value in whole currency units of the abbreviation, with
 * its suffix (12,500,000 milliunits with [AmountAbbreviation.Thousands] reads "$13K").
 */
class AmountAxisFormatter(
    private val currencyFormatter: CurrencyFormatter,
    private val abbreviation: AmountAbbreviation,
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val units = Math.round(value / abbreviation.scale.toDouble() / NetWorthYAxisCalculator.MILLIUNITS_PER_UNIT)
        val amount = units.toBigDecimal()
        return currencyFormatter.formatAmount(amount, CurrencyFormatter.NO_MINUS_SIGN or CurrencyFormatter.MAXIMUM_FRACTION_DIGITS) + abbreviation.suffix
    }
}
