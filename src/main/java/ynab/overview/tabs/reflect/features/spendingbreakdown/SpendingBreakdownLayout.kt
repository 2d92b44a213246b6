package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.keys.AppColors

/**
 * Chart colors and layout tokens for the Spending Breakdown screen.
 */
object SpendingBreakdownLayout {

  /**
   * List order sets which id each index 0 to 4 gets.
   */
  val monthLabelIds = listOf(
    AppColors.chartColor1,
    AppColors.chartColor2,
    AppColors.chartColor3,
    AppColors.chartColor4,
    AppColors.chartColor5,
  )

  /**
   * Only the first 5 items of monthSequence come from monthLabelIds.
   */
  val monthCount = monthLabelIds.size
  private fun monthAt(i: Int) = i + 1

  /**
   * Any index outside 0..4, e.g. 5, gets chartColorOther.
   */
  private fun labelIdAt(i: Int) = monthLabelIds.getOrNull(i) ?: AppColors.chartColorOther

  // Endless: the listed ids first, then the fallback id for every further index.
  fun monthSequence(): Sequence<Int> =
    generateSequence(0) { monthAt(it) }.map { labelIdAt(it) }

  object PaddingTokens {
    val paddingLarge = 12.dp
    val paddingMedium = 6.dp
    val paddingSmall = 2.dp
    val cornerShape = RoundedCornerShape(2.dp)
  }

  object SpacingTokens {
    val gapLarge = 32.dp
    val gapSmall = 2.dp
    val halfGap = 0.5.dp
    private val cornerShape = RoundedCornerShape(4.dp)
  }
}
