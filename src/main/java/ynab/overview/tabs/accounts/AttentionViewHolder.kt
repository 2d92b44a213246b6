/*
 * A recycler view holder that shows the attention callout inside a Compose view.
 */
package ynab.overview.tabs.accounts

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

/**
 * An attention callout item.
 */
class AttentionViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    /**
     * Each bind replaces the view's composition, so a recycled holder shows only the latest count
     * and handler.
     */
    fun bind(
        attentionCount: Int,
        clickHandler: () -> Unit
    ) = composeView.setContent {
        ProvideIndicationAndRippleTheme {
            AttentionCallout(attentionCount, clickHandler)
        }
    }
}
