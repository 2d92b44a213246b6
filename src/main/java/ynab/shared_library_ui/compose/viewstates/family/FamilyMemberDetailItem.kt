/*
 * Renders one row of a family member detail list: an optional leading icon, the title, and an
 * optional accessory icon pushed to the trailing edge. The row is clickable only when its action
 * descriptor is not None. A click reports the item's identifier and descriptor to onClick. Both
 * icons are resolved through imageDescriptorIconRes.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keys.AppColors
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.FamilyMemberDetailItemViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

/**
 * Draws the descriptor's icon in the shared icon tint with no content description. When
 * imageDescriptorIconRes returns null it draws nothing, and the row then starts with the spacer
 * alone.
 */
@Composable
private fun drawIcon(descriptor: ViewStateModelImageDescriptor) {
    val iconRes = descriptor.imageDescriptorIconRes()
    if (iconRes != null) {
        androidx.compose.material.Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = colorResource(AppColors.iconTint)
        )
    }
}

@Composable
fun FamilyMemberDetailItem(
    viewState: FamilyMemberDetailItemViewState,
    onClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor = colorResource(AppColors.rowBackground)
    
    // Height is at least 44dp, and the inner Row adds 12dp of padding top and bottom.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .fillMaxWidth(1f)
            .background(color = backgroundColor)
            .let { mod ->
                if (viewState.actionDescriptor != ViewStateModelActionDescriptor.None) {
                    mod.clickable { onClick(viewState.identifier, viewState.actionDescriptor) }
                } else {
                    mod
                }
            }
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Icon (optional)
            drawIcon(viewState.iconSourceImageDescriptor)
            
            // The spacer is always added, so the title sits 8dp in from the padding even when no
            // leading icon is drawn.
            Spacer(modifier = Modifier.width(8.dp))
            
            Text(
                text = viewState.title,
                color = colorResource(AppColors.primaryText),
                fontSize = 16.sp
            )
            
            // Accessory Image (optional)
            if (viewState.accessorySourceImageDescriptor != ViewStateModelImageDescriptor.None) {
                // Inside the Row, weight(1f) takes all remaining width and pushes the accessory
                // icon to the trailing edge. Without an accessory, the title simply stays
                // left-aligned.
                Spacer(modifier = Modifier.weight(1f))
                // Expects every non-None accessory descriptor to map to a resource. The !! throws
                // NullPointerException when imageDescriptorIconRes returns null.
                Icon(
                    painter = painterResource(viewState.accessorySourceImageDescriptor.imageDescriptorIconRes()!!),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(AppColors.iconTint)
                )
            }
        }
    }
}
