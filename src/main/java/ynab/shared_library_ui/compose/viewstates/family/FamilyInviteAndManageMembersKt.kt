/*
 * Renders a scrollable family screen from a FamilyInviteAndManageMembersViewState: a header image,
 * an optional callout from the invite section, a subtitle, a mixed list of member rows and labels,
 * and the invite section when it is present. Member and invite clicks go to MemberListItem, which
 * chooses the callback from the item's ids. onInviteMember goes to FamilyInviteMemberSectionView.
 * When showLoader is true, HostScreen is composed after the Column, outside its padding and
 * scroll.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import callouts.CalloutView
import app.compose.HostScreen
import app.compose.ViewStateImage
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.compose.viewstates.HeaderLabel as HeaderLabelContent
import ynab.shared_library_ui.compose.viewstates.LabelView
import ynab.shared_library_ui.compose.viewstates.RowLabel as RowLabelView
import ynab.sharedlibrary.v8.FamilyInviteAndManageMembersListItemViewState
import ynab.sharedlibrary.v8.FamilyInviteAndManageMembersViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelViewState
import ynab.sharedlibrary.v8.RowLabelViewState
import ynab.uicomponents.util.YnabDivider

@Composable
fun Content(
    viewState: FamilyInviteAndManageMembersViewState,
    showLoader: Boolean,
    onClickMember: (String) -> Unit,
    onClickInvite: (String) -> Unit,
    onInviteMember: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before verticalScroll, so the 16dp inset stays fixed while the content inside
    // it scrolls.
    Column(modifier = modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        ViewStateImage(viewState.headerImageDescriptor)

        // The callout and its 8dp spacer appear only when both inviteSection and its
        // alertEvviNiaState are non-null.
        viewState.inviteSection?.alertEvviNiaState?.let { alertViewState ->
            Spacer(modifier = Modifier.height(8.dp))

            CalloutView(alertViewState)
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = viewState.subtitle,
            color = colorResource(AppColors.textSecondary),
            style = TextStyles.textStyle16Alt,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // key(item.identifier) ties each row's composition state to its identifier, so that state
        // follows the item when items are inserted or reordered.
        viewState.pendingInvitesAndMembersListViewStates.forEach { item ->
            key(item.identifier) {
                // The when is used as a statement, so an item of any other type renders nothing
                // here, unlike ViewStateList, which throws.
                when (item) {
                    is FamilyInviteAndManageMembersListItemViewState -> {
                        MemberListItem(item, onClickMember, onClickInvite, Modifier.padding(top = 8.dp, bottom = 8.dp))
                    }
                    is HeaderLabelViewState -> {
                        HeaderLabelContent(
                            item,
                            color = colorResource(AppColors.textPrimary),
                            padding = PaddingValues(top = 8.dp),
                            textStyle = TextStyles.textStyle24Alt,
                        )
                    }
                    is RowLabelViewState -> RowLabelView(item)
                    is LabelViewState -> LabelView(item)
                }
            }
        }

        // The !! below depends on this null check, and the divider and the section appear together
        // or not at all.
        if (viewState.inviteSection != null) {
            YnabDivider(modifier = Modifier.padding(vertical = 24.dp))
            FamilyInviteMemberSectionView(viewState = viewState.inviteSection!!, onClick = onInviteMember)
        }
    }

    if (showLoader) {
        HostScreen()
    }
}
