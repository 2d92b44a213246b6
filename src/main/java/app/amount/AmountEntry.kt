package app.amount

import app.currency.AmountConverter
import app.currency.CurrencyFormatter
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong
import timber.log.Timber

/**
 * Manual input of an amount using a numeric keypad.
 *
 * - Each numeric key appends to the buffer.
 * - After [normalize], the next edit leaves the normalized state; with `clearOnEdit` the buffer is
 *   first reset to 0.
 */
class AmountEntry(
  private val formatter: CurrencyFormatter,
  initialAmount: Long = 0,

  /** Direction used when the initial amount is zero. */
  defaultInflow: Boolean = true,
  private val clearOnEdit: Boolean = false
) {

  /** Has the value been changed since creation?  */
  private var dirty: Boolean = false
  /**
   * The sign of a nonzero initial amount sets the direction; zero falls back to defaultInflow.
   */
  var inflow: Boolean = if (initialAmount != 0L) initialAmount > 0 else defaultInflow

  /**
   * While set, the next edit clears this flag and, with `clearOnEdit`, resets the buffer to 0
   * first.
   */
  private var normalized: Boolean = initialAmount != 0L

  /** Digits of the unsigned amount in the formatter's decimal places. */
  private val buffer = StringBuilder(
      abs(AmountConverter.toScaledUnits(initialAmount, formatter.decimalPlaces)).toString()
  )

  /** Maximum number of digits held in the buffer. */
  private val maxLength = MAX_DIGITS * 2

  /**
   * Runs before each digit. With clearOnEdit, buffer "1250" after normalize becomes "3" on
   * pressing 3: it is reset to "0", then that zero is replaced.
   */
  private fun clearPending() {
    if (normalized) {
      if (clearOnEdit) {
        buffer.setLength(0)
        buffer.append("0")
        dirty = true
      }
      normalized = false
    }
  }

  /**
   * Digits are shifted by the formatter's decimal places: "1250" with 2 places is 12.50, negated
   * for an outflow.
   */
  private fun currentValue(): BigDecimal {
    val value = buffer.toString().toLong()
    val decimal = BigDecimal(value).movePointLeft(decimalPlaces())
    return if (inflow) decimal else decimal.negate()
  }

  fun appendDigit(digit: Char) {
    clearPending()
    // Capping at 16 digits keeps toLong within Long range.
    if (buffer.length < maxLength) {
      // Replaces a lone zero, so "0" then 5 gives "5", not "05".
      if (isZero()) buffer.setLength(0)
      buffer.append(digit)
      dirty = true
    }
  }

  val text: String
    get() = formatter.formatAmount(currentValue(), 0).replace('−', '-')

  /** Record that zero was pressed. Ignored while the buffer is zero. */
  fun pressZero() {
    // This guard keeps a zero press on a zero buffer from ending the normalized state or setting
    // dirty.
    if (!isZero()) appendDigit('0')
  }

  /** Record that 1 was pressed. Results are the same as pressing any other number. */
  fun pressOne() = appendDigit('1')

  /** Record that 2 was pressed. Results are the same as pressing any other number. */
  fun pressTwo() = appendDigit('2')

  /** Record that 3 was pressed. Results are the same as pressing any other number. */
  fun pressThree() = appendDigit('3')

  /** Record that 4 was pressed. Results are the same as pressing any other number. */
  fun pressFour() = appendDigit('4')

  /** Record that 5 was pressed. Results are the same as pressing any other number. */
  fun pressFive() = appendDigit('5')

  /** Record that 6 was pressed. Results are the same as pressing any other number. */
  fun pressSix() = appendDigit('6')

  /** Record that 7 was pressed. Results are the same as pressing any other number. */
  fun pressSeven() = appendDigit('7')

  /** Record that 8 was pressed. Results are the same as pressing any other number. */
  fun pressEight() = appendDigit('8')

  /** Record that 9 was pressed. Results are the same as pressing any other number. */
  fun pressNine() = appendDigit('9')

  /**
   * The last digit turns into "0" instead of leaving the buffer empty, so toLong always has a
   * digit to parse.
   */
  fun backspace() {
    if (buffer.length > 1) {
      buffer.deleteCharAt(buffer.length - 1)
      dirty = true
    } else {
      buffer[0] = '0'
    }
    normalized = false
  }

  /**
   * Marks the current amount as an "editable default" state: the next digit ends it and, with
   * `clearOnEdit`, replaces the amount instead of appending to it.
   */
  fun normalize() {
    normalized = true
  }

  fun pasteFromClipboard(clipboardEntry: String) {
    val decimalSeparator = formatter.decimalSeparator.orEmpty()
    val digitsAndSeparator = "0123456789$decimalSeparator"
    // Signs and other characters are dropped, so pasting never changes inflow.
    val strippedString = clipboardEntry.filter { digitsAndSeparator.contains(it) }

    val decimalIndex = if (decimalSeparator.isEmpty()) {
      -1
    } else {
      strippedString.indexOf(decimalSeparator)
    }

    val noFractionValue: String
    val decimalOffset: Int

    if (decimalIndex == -1) {
      // No decimal
      noFractionValue = strippedString
      decimalOffset = 0
    } else {
      noFractionValue = strippedString.replace(decimalSeparator, "")
      // This is minus the count of characters after the separator: "12.34" gives 2 + 1 - 5 = -2,
      // so 1234 × 10^-2 × 10^2 = 1234 with 2 places.
      decimalOffset = decimalIndex + decimalSeparator.length - strippedString.length
    }

    val numValue = noFractionValue.toLongOrNull()
    // No digits, or too many for a Long, leaves the buffer unchanged.
    if (numValue == null) {
      Timber.d("Couldn't parse $clipboardEntry from clipboard")
      return
    }


    val clipboardMilliUnits = (
        numValue * 10.0.pow(decimalOffset) * 10.0.pow(decimalPlaces())
    ).roundToLong()

    buffer.clear().append(clipboardMilliUnits.toString())
  }

  fun toAmount(): Amount = Amount(
      value = toUnscaled(),
      formatted = formatValue(),
      isInflow = inflow
  )

  private fun decimalPlaces(): Int = formatter.decimalPlaces
  private fun formatValue(): String = formatter.formatAmount(currentValue())
  private fun toUnscaled(): Long = AmountConverter.toUnscaled(currentValue())
  private fun isZero(): Boolean = buffer.length == 1 && buffer[0] == '0'

  companion object {
    /** Half the number of digits the buffer may hold.  */
    const val MAX_DIGITS = 8
  }

}
