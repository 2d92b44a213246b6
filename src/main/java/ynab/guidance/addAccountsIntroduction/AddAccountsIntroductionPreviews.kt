/*
 * Holds preview lambdas: an empty intro slot and a column body rendering
 * AddAccountsIntroductionScreen with actions ignored.
 */
package ynab.guidance.addAccountsIntroduction

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object AddAccountsIntroductionPreviews {
    val introContent: @Composable () -> Unit = {}

    val previewContent: @Composable ColumnScope.() -> Unit = {
        AddAccountsIntroductionScreen(
            onAction = { /* ignore in preview */ }
        )
    }
}
