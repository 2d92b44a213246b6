package app.keys

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing and minimum sizes the screens share: paddings, row heights and touch targets. */
object AppSpacing {
    fun screenPadding(): Dp = 16.dp
    fun horizontalPadding(): Dp = 16.dp
    fun contentPadding(): Dp = 16.dp
    fun spacingMedium(): Dp = 12.dp
    fun edgeSize(): Dp = 16.dp
    fun cornerRadius(): Dp = 8.dp
    fun minRowHeight(): Dp = 48.dp
    fun rowHeight(): Dp = 48.dp
    fun listItemMinHeight(): Dp = 48.dp
    fun listItemHeight(): Dp = 56.dp
    fun minTouchTarget(): Dp = 48.dp
    fun buttonMinHeight(): Dp = 48.dp
    fun buttonMinWidth(): Dp = 64.dp
    fun minButtonWidth(): Dp = 64.dp
}
