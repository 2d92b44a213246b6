/*
 * Models three states of the net worth view: loading, no data, and data for one selected month.
 * DataAvailable.create formats the selected month's assets, debts and net worth. It picks a header
 * that mentions excluded accounts when any exist, and keeps the full month list for the graph.
 * NoDataAvailable.create fills every amount with a formatted zero.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.annotation.StringRes
import app.currency.CurrencyFormatter
import app.reflection.ui.getMonthYearFormatter
import networth.MonthlyNetWorth
import ynab.app.StringIds2
import ynab.ui_utils.UiText
import java.time.YearMonth

/**
 * Every state exposes the same header and text fields, so the view can read them without checking
 * which state it holds.
 */
sealed interface ViewState2 {
  @get:StringRes
  val headerRes: Int
  val supertitle: UiText
  val title: UiText
  val assetsString: String
  val debtsString: String

  data class DataAvailable(
    @StringRes override val headerRes: Int,
    override val supertitle: UiText,
    override val title: UiText,
    override val assetsString: String,
    override val debtsString: String,
    val graphViewState: GraphViewState,
    val hasAccounts: Boolean,
  ) : ViewState2 {
    companion object {

      fun create(
        amountFormatter: CurrencyFormatter,
        currentMonth: YearMonth,
        excludedAccounts: Int,
        includedAccounts: Int,
        netWorths: List<MonthlyNetWorth>,
        selectedMonth: YearMonth,
      ): DataAvailable {
        // An empty list fails here with IllegalArgumentException before the month lookup runs.
        require(netWorths.isNotEmpty())

        // Throws NoSuchElementException if no entry matches selectedMonth, so the caller must pick
        // a month that is in the list.
        val selectedNetWorth = netWorths.first { it.month == selectedMonth }

        val assets = amountFormatter.formatUnscaled(selectedNetWorth.assets)
        // Debts are negated before formatting, so a stored -500 is passed to the formatter as 500.
        val debts = amountFormatter.formatUnscaled(-selectedNetWorth.debts)
        val netWorth = amountFormatter.formatUnscaled(selectedNetWorth.netWorth)

        // For example, 2 excluded accounts select the excluded-accounts header, while 0 selects
        // the plain one.
        val headerRes = if (excludedAccounts > 0) {
          StringIds2.net_worth_header_with_excluded
        } else {
          StringIds2.net_worth_header
        }

        // The current month shows a fixed label; any other month shows its formatted month and
        // year.
        val supertitle = if (selectedMonth == currentMonth) {
          UiText.UiTextResource(StringIds2.current_month)
        } else {
          UiText.UiTextPlain(getMonthYearFormatter().format(selectedMonth))
        }

        // hasAccounts is true only when at least one account is included.
        return DataAvailable(
          headerRes = headerRes,
          supertitle = supertitle,
          title = UiText.UiTextPlain(netWorth),
          assetsString = assets,
          debtsString = debts,
          graphViewState = GraphViewState(netWorths, selectedMonth),
          hasAccounts = includedAccounts > 0,
        )
      }
    }

    data class GraphViewState(
      val netWorths: List<MonthlyNetWorth>,
      val selectedMonth: YearMonth,
    )
  }

  /**
   * Holds the plain header and empty text in every field.
   */
  data object Loading : ViewState2 {
    override val headerRes = StringIds2.net_worth_header
    override val supertitle = UiText.UiTextPlain("")
    override val title = UiText.UiTextPlain("")
    override val assetsString = ""
    override val debtsString = ""
  }

  data class NoDataAvailable(
    @StringRes override val headerRes: Int,
    override val supertitle: UiText,
    override val title: UiText,
    override val assetsString: String,
    override val debtsString: String,
  ) : ViewState2 {

    companion object {
      /**
       * Always labels the current month and formats zero for the title, assets and debts.
       */
      fun create(amountFormatter: CurrencyFormatter, excludedAccounts: Int): NoDataAvailable {
        return NoDataAvailable(
          headerRes = if (excludedAccounts > 0) StringIds2.net_worth_header_with_excluded else StringIds2.net_worth_header,
          supertitle = UiText.UiTextResource(StringIds2.current_month),
          title = UiText.UiTextPlain(amountFormatter.formatUnscaled(0)),
          assetsString = amountFormatter.formatUnscaled(0),
          debtsString = amountFormatter.formatUnscaled(0),
        )
      }
    }
  }
}
