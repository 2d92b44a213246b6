package ynab.guidance.addAccountsIntroduction

import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable

object AddAccountsIntroductionPreviews {
    val introContent: @Composable () -> Unit = {}

    /**
     * onAction discards every action, so the preview shows the screen only in its initial state.
     */
    val previewContent: @Composable i_2.() -> Unit = {
        AddAccountsIntroductionScreen(
            onAction = { /* ignore in preview */ }
        )
    }
}
