/*
 * Renders the net worth header inside a NetWorthCard with null as its second argument. The header
 * holds an icon card titled from the view state's header resource, the view state's title text,
 * and bottom spacing. Both text elements use 16dp horizontal padding, so their start edges line
 * up.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.compose.ui.unit.dp
import app.reflection.ui.ReflectionCard
import app.reflection.ui.ReflectionHeader
import app.keys.DrawableResources
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun NetWorthHeader(
    viewState: ViewState2,
    modifier: Modifier = Modifier,
) {
    NetWorthCard(viewState, null, modifier = modifier) {
        ReflectionCard(
            iconId = DrawableResources.netWorthIcon,
            title = stringResource(viewState.headerRes),
            modifier = Modifier
                .padding(horizontal = 16.dp),
        )
        // Title resolves itself, while headerRes goes through stringResource.
        ReflectionHeader(
            supertitle = null,
            title = viewState.title.resolveComposable(),
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
        )
        // The spacer sits inside the card, so the space it adds below the title stays within the
        // card.
        Spacer(Modifier.height(20.dp))
    }
}
