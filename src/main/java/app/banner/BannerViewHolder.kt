/*
 * Renders a banner view state inside a Compose-backed list view holder and turns clicks into UI
 * actions. Render builds the banner with side and bottom padding and clips it to the banner shape.
 * It adds a click handler only when the state carries an action, and a click sends an ItemSelected
 * action built from the state. The top padding of the item view is set separately through
 * clearTopPadding and applyDefaultTopPadding.
 */
package app.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.updatePadding
import theme.bannerShape as defaultShape
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.DimenIds
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.compose.viewstates.Banner
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.context
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class BannerViewHolder(composeView: ComposeView, actionHandler: (UiAction) -> Unit) :
    ComposeViewHolder<BannerViewState, UiAction>(composeView, actionHandler) {

    @Composable
    override fun Render(state: BannerViewState) {
        // Only banners with an action react to clicks
        val clickModifier = if (state.actionDescriptor != ViewStateModelActionDescriptor.None) {
            // A click passes the state being rendered, so the action always carries that state's
            // identifier, action descriptor and help page.
            Modifier.clickable { onBannerClick(state) }
        } else {
            Modifier
        }
        ProvideIndicationAndRippleTheme {
            Banner(
                viewState = state,
                modifier = Modifier
                    .padding(start = 8.dp, bottom = 8.dp, end = 8.dp)
                    .clip(defaultShape())
                    .then(clickModifier)
            )
        }
    }

    private fun onBannerClick(state: BannerViewState) {
        sendAction(UiAction.ItemSelected(state.identifier, state.actionDescriptor, state.helpPage.rawValue))
    }

    /**
     * Removes the top padding above the banner.
     */
    fun clearTopPadding() {
        itemView.updatePadding(top = 0)
    }

    fun applyDefaultTopPadding() {
        // Only the top padding changes and the other sides are kept; the dimension is turned into
        // whole pixels first.
        itemView.updatePadding(top = context.resources.getDimensionPixelSize(DimenIds.defaultTopPadding))
    }
}
