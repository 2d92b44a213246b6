package units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Builds density-independent sizes from plain numbers. */
object Dimens {
    fun dp(value: Number): Dp = value.toFloat().dp

    /** A spacing step of [value] dp. */
    fun spacing(value: Int): Dp = value.dp
}
