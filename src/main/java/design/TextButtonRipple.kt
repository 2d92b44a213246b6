package design

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of tappable text rows and buttons that draw a ripple. */
object TextButtonRipple {
    /** The smallest extent of a tap target, as for the app's other touch targets (AppSpacing.minTouchTarget). */
    val MIN_WIDTH: Dp = 48.dp
}
