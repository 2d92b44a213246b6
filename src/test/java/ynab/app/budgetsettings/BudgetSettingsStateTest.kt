package ynab.app.budgetsettings

import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.app.budgetsettings.BudgetSettingsState.CurrencyPlacement

class BudgetSettingsStateTest {
    private val euro = YNABFormats.CurrencyLocaleMapping("EUR", "123.456,78", 2, ",", false, '.', "€", true)
    private val usFormat = YNABFormats.NumberFormat(2, ".", "123,456.78", ',')

    @Test
    fun effectiveMappingTakesThePlacementAndNumberFormatAndFromMappingReadsThePlacementBack() {
        CurrencyPlacement.placements.forEach { placement ->
            val state = BudgetSettingsState("Home", euro, placement, YNABFormats.DateFormat("DD.MM.YYYY"), usFormat)
            val effective = state.effectiveCurrencyMapping
            assertEquals(listOf("EUR", "123,456.78", ".", ','), listOf(effective.iso_code, effective.example_format, effective.decimal_separator, effective.group_separator))
            assertEquals(placement, CurrencyPlacement.fromMapping(effective))
        }
    }
}
