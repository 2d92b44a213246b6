/*
 * Holds the resolved colors and the amount presenter for drawing an account row's payee, amount,
 * bottom text and category, and is built only through the named factories. Each factory picks
 * color resource ids from AppColors and a TextColors scheme. The constructor turns those ids into
 * color ints once, so an instance keeps fixed colors for the Context it was built with.
 */
package ynab.overview.tabs.accounts

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.amount.AmountTextPresenter
import app.amount.TextColors
import app.currency.CurrencyFormatter
import app.keys.AppColors

class AccountAmountStyle private constructor(context: Context, @ColorRes payeeColorId: Int,
  val amountHelper: AmountTextPresenter, @ColorRes bottomTextColorId: Int, @ColorRes categoryColorId: Int) {
  /**
   * ContextCompat reads each color from the given Context's resources and theme at construction,
   * so a later theme change does not reach an existing instance.
   */
  @ColorInt val payeeColor: Int = ContextCompat.getColor(context, payeeColorId)
  @ColorInt val bottomTextColor: Int = ContextCompat.getColor(context, bottomTextColorId)
  @ColorInt val categoryColor: Int = ContextCompat.getColor(context, categoryColorId)

  companion object {
    // Created once with the companion object and shared by every presenter built from the default
    // scheme.
    private val defaultFormat: TextColors = TextColors.defaultColors()

    fun createPrimary(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.payeeText,
        AmountTextPresenter(
          amountFormatter, defaultFormat),
        AppColors.secondaryText, AppColors.secondaryText)
    }

    // Unlike createPrimary, this uses secondary text for the payee and the neutral amount colors;
    // createBalance builds the same combination.
    fun createCompact(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.secondaryText,
        AmountTextPresenter(
          amountFormatter, TextColors.neutralColors()),
        AppColors.secondaryText, AppColors.secondaryText)
    }

    fun createBalance(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.secondaryText,
        AmountTextPresenter(
          amountFormatter, TextColors.neutralColors()),
        AppColors.secondaryText, AppColors.secondaryText)
    }

    fun createSecondary(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.payeeText,
        AmountTextPresenter(
          amountFormatter, defaultFormat),
        AppColors.secondaryText, AppColors.secondaryText)
    }

    // Differs from createPrimary only in using the category text color for the category.
    fun createWithCategory(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.payeeText,
        AmountTextPresenter(
          amountFormatter, defaultFormat),
        AppColors.secondaryText, AppColors.categoryText)
    }

    fun createWithCategoryAlt(context: Context, amountFormatter: CurrencyFormatter): AccountAmountStyle {
      return AccountAmountStyle(context, AppColors.payeeText,
        AmountTextPresenter(
          amountFormatter, defaultFormat),
        AppColors.secondaryText, AppColors.categoryText)
    }
  }

}
