/*
 * Plugs the compact amount abbreviation into the chart library's axis label hook, so every axis
 * value it labels is shortened.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import app.currency.CurrencyFormatter
import com.github.mikephil.charting.formatter.ValueFormatter

class CompactAxisFormatter(
    amountFormatter: CurrencyFormatter,
    private val formatter: CompactAmountFormatter = CompactAmountFormatter(amountFormatter)
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return formatter.abbreviate(value)
    }
}
