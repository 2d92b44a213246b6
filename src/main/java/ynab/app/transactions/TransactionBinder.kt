/*
 * Renders one transaction into a ConstraintFormBinding row and, separately, a section header.
 * bindTransaction first picks one of six prebuilt AccountAmountStyle objects from the transaction
 * type and the unaccepted/uncategorized flags, setting the divider and status icon as it goes.
 * That style then colours the amount, payee and bottom texts, while the match hint, cleared status
 * and flag drive the remaining icons. Each view whose visibility this code touches is set
 * explicitly on every branch, so a reused binding keeps none of the earlier row's visibility.
 */
package ynab.app.transactions

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import app.currency.CurrencyFormatter
import app.binding.ConstraintFormBinding
import java.util.Locale
import app.keys.AppColors
import app.keys.DrawableResources
import tint.TintLists
import ynab.app.StringIds2
import ynab.app.category.CategoryNameResolver
import ynab.app.edit.Frequency
import ynab.app.flags.colorResourceId
import ynab.app.transaction.clearedStatusColors
import ynab.app.transaction.clearedStatusIcons
import ynab.overview.tabs.accounts.AccountAmountStyle
import ynab.overview.tabs.accounts.HeaderState
import ynab.sharedlibrary.v8.Flag

class TransactionBinder(
  private val context: Context,
  private val amountFormatter: CurrencyFormatter,
  private val categoryPrettifier: CategoryNameResolver
) {

  /**
   * All six styles are built once per binder from the same context and formatter, and every
   * bindTransaction call picks one of them.
   */
  private val defaultStyle = AccountAmountStyle.createPrimary(context, amountFormatter)
  private val scheduledStyle = AccountAmountStyle.createBalance(context, amountFormatter)
  private val pendingStyle = AccountAmountStyle.createCompact(context, amountFormatter)
  private val unacceptedStyle = AccountAmountStyle.createSecondary(context, amountFormatter)
  private val uncategorizedStyle = AccountAmountStyle.createWithCategoryAlt(context, amountFormatter)
  private val unacceptedUncategorizedStyle = AccountAmountStyle.createWithCategory(context, amountFormatter)

  /**
   * Builds a new single-colour tint from the unaccepted indicator colour on each call; only the
   * ACCEPT_MATCHED match icon uses it.
   */
  private fun acceptedTintList(): ColorStateList =
    ColorStateList.valueOf(context.getColor(AppColors.unacceptedIndicator))

  /**
   * Only Scheduled carries data: its frequency replaces a "memo" bottom column with a frequency
   * label.
   */
  sealed class TransactionType {
    data class Scheduled(val frequency: Frequency) : TransactionType()
    data object Pending : TransactionType()
    data object Posted : TransactionType()
  }

  /**
   * Never has its own string, while every other frequency has its display name lowercased in the
   * default locale and inserted into the frequency format string, e.g. "Monthly" is passed as
   * "monthly".
   */
  private fun frequencyDisplayName(frequency: Frequency): String =
    if (frequency == Frequency.Never) {
      context.getString(StringIds2.frequencyNever)
    } else {
      val name = frequency.displayName.lowercase(Locale.getDefault())
      context.getString(StringIds2.frequencyFormat, name)
    }

  fun bindHeader(
    binding: ConstraintFormBinding,
    title: String,
    headerStyle: HeaderState
  ) {
    // Styled sets the label and shows groupOne, while Gone only hides groupOne and leaves the
    // label's earlier text and colours in place.
    when (headerStyle) {
      is HeaderState.Styled -> {
        binding.labelText.text = title
        binding.labelText.setTextColor(headerStyle.headerTextColor)
        binding.labelText.setBackgroundColor(headerStyle.headerBackgroundColor)
        binding.groupOne.visibility = View.VISIBLE
      }
      HeaderState.Gone -> binding.groupOne.visibility = View.GONE
    }
  }

  fun bindTransaction(
    type: TransactionType,
    binding: ConstraintFormBinding,
    isUnaccepted: Boolean,
    isUncategorized: Boolean,
    bottomRightColumnName: String,
    bottomLeftColumnName: String,
    cleared: String,
    matchHint: MatchHint,
    amount: Long,
    payeeName: String?,
    bottomRightText: String?,
    bottomLeftText: String?,
    bottomLeftInternal: String?,
    flag: Flag?
  ) {
    val isScheduled = type is TransactionType.Scheduled
    // Scheduled and Pending ignore isUnaccepted and isUncategorized and always hide the divider
    // with a muted icon; only Posted looks at those flags and the cleared status.
    val style = when (type) {
      is TransactionType.Scheduled -> {
        binding.dividerTwo.visibility = View.GONE
        binding.iconTwo.setImageResource(DrawableResources.scheduled)
        binding.iconTwo.imageTintList = TintLists.muted(context)
        scheduledStyle
      }
      is TransactionType.Pending -> {
        binding.dividerTwo.visibility = View.GONE
        binding.iconTwo.setImageResource(DrawableResources.pending)
        binding.iconTwo.imageTintList = TintLists.muted(context)
        pendingStyle
      }
      is TransactionType.Posted -> {
        // Unaccepted wins the divider colour, so when both flags are true the divider uses the
        // unaccepted colour and the combined style is chosen.
        val s = if (isUnaccepted && isUncategorized) {
          binding.dividerTwo.visibility = View.VISIBLE
          binding.dividerTwo.setBackgroundResource(AppColors.unacceptedIndicator)
          unacceptedUncategorizedStyle
        } else if (isUnaccepted) {
          binding.dividerTwo.visibility = View.VISIBLE
          binding.dividerTwo.setBackgroundResource(AppColors.unacceptedIndicator)
          unacceptedStyle
        } else if (isUncategorized) {
          binding.dividerTwo.visibility = View.VISIBLE
          binding.dividerTwo.setBackgroundResource(AppColors.uncategorizedIndicator)
          uncategorizedStyle
        } else {
          binding.dividerTwo.visibility = View.GONE
          defaultStyle
        }
        binding.iconTwo.apply {
          // Map.getValue throws NoSuchElementException when cleared is not a key of
          // clearedStatusIcons or clearedStatusColors, so Posted rows need a known status string.
          setImageResource(clearedStatusIcons.getValue(cleared))
          imageTintList =
            ColorStateList.valueOf(context.getColor(clearedStatusColors.getValue(cleared)))
        }
        s
      }
    }
    // Only these three exact strings get a spoken description; any other value, including for
    // Scheduled or Pending rows, clears the icon's content description to null.
    val clearedStatusDescription = when(cleared) {
      "Cleared" -> context.getString(StringIds2.cleared)
      "Reconciled" -> context.getString(StringIds2.reconciled)
      "Uncleared" -> context.getString(StringIds2.uncleared)
      else -> null
    }
    binding.iconTwo.contentDescription = clearedStatusDescription

    when (matchHint) {
      MatchHint.ACCEPT_MATCHED -> {
        binding.iconOne.visibility = View.VISIBLE
        binding.iconOne.setImageResource(DrawableResources.acceptMatch)
        binding.iconOne.imageTintList = acceptedTintList()
      }
      MatchHint.EXPECTING_MATCH -> {
        binding.iconOne.visibility = View.VISIBLE
        binding.iconOne.setImageResource(DrawableResources.pending)
        binding.iconOne.imageTintList = TintLists.muted(context)
      }
      MatchHint.NONE -> {
        binding.iconOne.visibility = View.GONE
      }
    }
    // The raw Long amount goes to the chosen style's helper, which does the formatting and
    // colouring.
    style.amountHelper.setAmount(binding.titleText, amount)
    // TextUtils.isEmpty treats both null and "" as empty, so either one shows the no-payee string.
    binding.hintText.text =
      if (TextUtils.isEmpty(payeeName)) context.getString(StringIds2.noPayee) else payeeName
    binding.hintText.setTextColor(style.payeeColor)
    val uncategorizedBehavior = context.getString(StringIds2.uncategorized)
    binding.captionText.apply {
      setTextColor(style.bottomTextColor)
      // A Scheduled row whose right column is "memo" shows its frequency instead of
      // bottomRightText; the cast below cannot fail because isScheduled was checked.
      text = if (isScheduled && bottomRightColumnName == "memo") {
        val s = type as TransactionType.Scheduled
        frequencyDisplayName(s.frequency)
      } else {
        bottomRightText
      }
    }

    // The resolver is only called when an internal value exists, with 0 as its third argument;
    // otherwise the display text is used unchanged, including null.
    val prettyName = if (bottomLeftInternal != null) {
      categoryPrettifier.resolveName(
        bottomLeftText,
        bottomLeftInternal,
        0
      )
    } else bottomLeftText
    // The scheduled memo case is tested first, so a scheduled row with a "memo" left column never
    // reaches the category branch; only "categoryName" uses the category colour and the
    // uncategorized label.
    if (isScheduled && bottomLeftColumnName == "memo") {
      binding.subtitleText.apply {
        setTextColor(style.bottomTextColor)
        val s = type as TransactionType.Scheduled
        text = frequencyDisplayName(s.frequency)
      }
    } else if (bottomLeftColumnName == "categoryName") {
      binding.subtitleText.apply {
        setTextColor(style.categoryColor)
        text = if (isUncategorized) {
          uncategorizedBehavior
        } else {
          prettyName
        }
      }
    } else {
      binding.subtitleText.apply {
        setTextColor(style.bottomTextColor)
        text = prettyName
      }
    }
    if (flag == null) {
      // INVISIBLE rather than GONE keeps the flag icon's space, so the layout does not shift
      // between flagged and unflagged rows.
      binding.iconThree.visibility = View.INVISIBLE
      binding.iconThree.contentDescription = null
    } else {
      val flagColor = flag.colorResourceId
      binding.iconThree.imageTintList = ColorStateList.valueOf(context.getColor(flagColor))
      binding.iconThree.visibility = View.VISIBLE
      // The spoken label joins the flag's raw value with the localized word for flag.
      binding.iconThree.contentDescription = "${flag.rawValue} ${context.getString(StringIds2.flag)}"
    }
  }

  /**
   * ACCEPT_MATCHED and EXPECTING_MATCH show iconOne with different images and tints, while NONE
   * hides it.
   */
  enum class MatchHint {
    ACCEPT_MATCHED, EXPECTING_MATCH, NONE
  }
}
