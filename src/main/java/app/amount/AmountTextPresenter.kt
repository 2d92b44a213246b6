package app.amount

import android.widget.TextView
import app.currency.AmountConverter
import app.currency.CurrencyFormatter

/**
 * Provides method for updating the text of a TextView
 */
class AmountTextPresenter(
  private val formatter: CurrencyFormatter,
  private val textColors: TextColors
) {

  /*
   * Helper methods
   */

  private fun TextView.applyText(formattedAmount: String, signum: Int) {
    text = formattedAmount
    // Only 1 and 0 match; any other signum gets the negative color.
    val color = when(signum) {
      1 -> this@AmountTextPresenter.textColors.getPositiveColor()
      0 -> this@AmountTextPresenter.textColors.getZeroColor()
      else -> this@AmountTextPresenter.textColors.getNegativeColor()
    }
    // The stored colors are resource ids, resolved against the view's context.
    setTextColor(this.context.getColor(color))
  }

  /*
   * Interface methods
   **/

  /**
   * Fetches the proper formatting of the current amount in this field's format and applies it as
   * text.*/
  fun setAmount(tv: TextView, unscaledAmount: Long, formatFlags: Int = 1) {
    val checkedAmount = AmountConverter.toDecimal(unscaledAmount)
    tv.applyText(formatter.formatAmount(checkedAmount, formatFlags), checkedAmount.signum())
  }
}
