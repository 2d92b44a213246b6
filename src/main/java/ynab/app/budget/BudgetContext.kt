/*
 * Holds the budget in use and derives a currency formatter and a date formatter from it, both
 * parsed from its JSON fields with Gson. Setting activeBudget rebuilds both formatters, or clears
 * both on null. The currency formatter is published through contextFlow, and currentContext reads
 * its latest value.
 */
package ynab.app.budget

import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import com.google.gson.Gson
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ynab.slik.domain.entities.DateFormat

class BudgetContext(private val gson: Gson) {

    @Volatile
    var activeBudget: ActiveBudget? = null
        set(value) {
            // An equal budget returns early, so neither formatter is reparsed or re-emitted.
            if (field == value) return
            field = value

            if (value != null) {
                contextState.value = CurrencyFormatter(parseBudgetData(value))
                // Lower-case D and Y so java.time reads them as day of month and year
                dateFormatter =
                    DateTimeFormatter.ofPattern(gson.fromJson(value.dateFormatJson, DateFormat::class.java).format.replace("D", "d").replace("Y", "y"))
            } else {
                contextState.value = null
                dateFormatter = null
            }
        }

    var dateFormatter: DateTimeFormatter? = null
        private set

    val currentContext get() = contextState.value
    private val contextState = MutableStateFlow<CurrencyFormatter?>(null)
    val contextFlow = contextState.asStateFlow()

    private fun parseBudgetData(activeBudget: ActiveBudget): CurrencyFormat {
        return gson.fromJson(activeBudget.amountFormatJson, CurrencyFormat::class.java)
    }
}
