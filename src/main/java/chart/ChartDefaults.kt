/*
 * Holds fixed chart sizing: 145 dp wide, padded 12 dp top, 4 dp end and 8 dp bottom, with no start
 * padding.
 */
package chart

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues

object ChartDefaults {
    val width = Dp(145f)
    val padding = PaddingValues(top = Dp(12f), end = Dp(4f), bottom = Dp(8f))
}
