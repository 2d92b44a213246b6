package app.velberio

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One part of a credit category's underfunded total, before it becomes a breakdown row: its amount,
 * the icon shown when it is the emphasized row, and its title.
 */
internal data class UnderfundedAmount(
    val amount: Long,
    val icon: ImageVector?,
    @StringRes val titleRes: Int,
)
