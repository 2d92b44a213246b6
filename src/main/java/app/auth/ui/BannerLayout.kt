/*
 * Hands three slots to a custom Layout whose policy, BannerMeasurePolicy, reads them by index and
 * does all sizing and placing. This composable only wraps the content and applies the outer
 * padding.
 */
package app.auth.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import app.keys.AppSpacing

/**
 * Places a [Banner] at the top, [upperContent] in a scrollable column below it and
 * [lowerContent] at the bottom. The banner is clickable when [onClick] is given.
 */
@Composable
fun BannerLayout(
    upperContent: @Composable ColumnScope.() -> Unit,
    lowerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // List order is the slot order the policy relies on: index 0 banner, 1 upper column, 2 lower
    // content. Reordering it breaks measuring.
    Layout(
        contents = listOf<@Composable () -> Unit>(
            {
                Banner(
                    if (onClick != null) {
                        Modifier.clickable { onClick() }
                    } else {
                        Modifier
                    },
                )
            },
            {
                // The policy caps this column at the height the lower content leaves, so it
                // scrolls only when upperContent is taller than that.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    upperContent()
                    // Ends the scrollable content with a 16dp gap above the lower content.
                    Spacer(Modifier.height(16.dp))
                }
            },
            {
                lowerContent()
            },
        ),
        modifier = modifier.padding(AppSpacing.contentPadding()),
        measurePolicy = BannerMeasurePolicy,
    )
}
