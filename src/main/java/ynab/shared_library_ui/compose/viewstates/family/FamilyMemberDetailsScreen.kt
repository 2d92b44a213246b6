/*
 * Renders a family member's details in one vertically scrolling column on the app background. The
 * view state's detail list comes first, then an optional full-width remove button. No click is
 * handled here: every callback goes straight back to the caller. When showProgressIndicator is
 * true, a HostScreen is composed after the column, in addition to the content rather than in place
 * of it.
 */
package ynab.shared_library_ui.compose.viewstates.family

import app.buttons.primaryButtonColors
import androidx.compose.ui.res.colorResource
import app.compose.HostScreen
import app.keys.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ynab.shared_library_ui.compose.viewstates.ButtonView
import ynab.sharedlibrary.v8.FamilyMemberDetailsViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * Family member details. Lists the member's detail items and a button to remove them
 * from the family.
 */
@Composable
fun FamilyMemberDetailsContent(
    viewState: FamilyMemberDetailsViewState,
    showProgressIndicator: Boolean,
    onDetailItemClick: (String, ViewStateModelActionDescriptor) -> Unit,
    onBudgetItemClick: (String, String, ViewStateModelActionDescriptor) -> Unit,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the fill, background and scroll are added to whatever
    // the caller supplied.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.background))
            .verticalScroll(rememberScrollState())
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Both item callbacks are passed by position and unchanged, so their order must match
            // ViewStateList's parameters; detail and budget taps reach the caller directly.
            ViewStateList(viewStates = viewState.memberDetailsListViewStates, onDetailItemClick, onBudgetItemClick)
        }
        Spacer(modifier = Modifier.weight(1f))
        // Only shown when the view state provides a remove button
        viewState.removeMemberButton?.run {
            // Inside run, this is the non-null remove button; it gets 16dp padding on every side
            // and the primary colour scheme.
            ButtonView(
                buttonViewState = this,
                onButtonClick,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                colors = primaryButtonColors(),
            )
        }
    }
    if (showProgressIndicator) HostScreen()
}
