/*
 * Holds three colour values chosen by the sign of an amount. The constructor is private, so
 * instances come only from the companion factories.
 */
package app.amount

import app.keys.AppColors

/**
 * Manages color signals with a response to the sign of an amount.
 */
class TextColors private constructor(
  positiveColor: Int,
  zeroColor: Int,
  negativeColor: Int
) {
  private val positive: Int = positiveColor
  private val zero: Int = zeroColor
  private val negative: Int = negativeColor

  fun getPositiveColor(): Int = positive

  fun getNegativeColor(): Int = negative

  fun getZeroColor(): Int = zero

  /**
   * Picks by the sign of a Long, matching how AmountTextPresenter picks by BigDecimal signum. For
   * example, 0 gives the zero colour and -5 gives the negative one.
   */
  fun colorFor(amount: Long): Int =
      if (amount > 0) {
        positive
      } else if (amount < 0) {
        negative
      } else {
        zero
      }

  companion object {
    /**
     * Uses the same colour for all three signs, so the text colour never changes with the amount.
     */
    fun neutralColors(): TextColors = TextColors(
        AppColors.negativeAmount,
        AppColors.negativeAmount,
        AppColors.negativeAmount
    )

    fun mutedColors(): TextColors = TextColors(
        AppColors.mutedAmount,
        AppColors.mutedAmount,
        AppColors.mutedAmount
    )

    fun defaultColors(): TextColors = TextColors(
        positiveColor = AppColors.positiveAmount,
        zeroColor = AppColors.zeroAmount,
        negativeColor = AppColors.negativeAmount
    )
  }
}
