/*
 * Draws one member or pending-invite row as a rounded, clickable card, with the name over the
 * email on the left and an optional icon and optional detail text on the right. A click is handed
 * to dispatchClicks, which calls the member or invite callback depending on which ids the item
 * carries.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.FamilyInviteAndManageMembersListItemViewState

@Composable
fun MemberListItem(
    viewState: FamilyInviteAndManageMembersListItemViewState,
    onClickMember: (String) -> Unit,
    onClickInvite: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clip comes before clickable so the ripple is rounded, and
    // background comes before padding so the card colour also fills the 16dp inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable { dispatchClicks(viewState, onClickMember, onClickInvite) }
            .background(colorResource(AppColors.cardBackground))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the icon and detail text are
        // measured, which pushes them to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = viewState.name,
                    color = colorResource(AppColors.textPrimary),
                    style = TextStyles.textStyle16,
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = viewState.email,
                color = colorResource(AppColors.textSecondary),
                style = TextStyles.textStyle14Alt,
            )
        }

        // The icon is drawn only when imageDescriptorIconRes maps detailImage to a resource. A
        // null result skips it, and the detail text then sits right after the text column.
        viewState.detailImage.imageDescriptorIconRes()?.let {
            Icon(
                painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(AppColors.iconTint)
            )
        }

        viewState.detailText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 2.dp),
                color = colorResource(AppColors.textSecondary),
                style = TextStyles.textStyle13Alt,
            )
        }
    }
}

/**
 * Each id is checked on its own. With only memberId set, onClickMember fires. With only inviteId
 * set, onClickInvite fires. With both set, both fire, member first. With neither set, the click
 * does nothing, although the row is still clickable.
 */
private fun dispatchClicks(viewState: FamilyInviteAndManageMembersListItemViewState, onClickMember: (String) -> Unit, onClickInvite: (String) -> Unit) {
    viewState.memberId?.let(onClickMember)
    viewState.inviteId?.let(onClickInvite)
}
