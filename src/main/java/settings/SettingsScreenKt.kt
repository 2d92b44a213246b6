/*
 * Builds a scrollable settings screen from a view state and turns each row tap or switch change
 * into a call to onClick or onToggle with a SettingsIdentifier. The column runs top to bottom
 * through budget, app settings, account, about and version sections. The showPartialMenu flag
 * hides the extra budget rows, the whole app-settings section and the members row. An alert in the
 * view state is shown as a dialog outside the column and closed through onDismissAlert. The share
 * callout keeps its own dismissed flag rather than reading one from the view state.
 */
package settings

import app.alertdialogs.AlertLabelsDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import evvinia.callout
import icons.Bank
import icons.BellWithCircleIcon
import icons.document
import icons.Folder
import icons.Heart
import icons.Icons
import icons.Leaf
import icons.Location
import icons.Lock
import icons.Logout
import icons.PaintRoller
import icons.PaperPlane
import icons.PlusCircleFill
import icons.together
import icons.User
import icons.Wrench
import app.keys.AppColors
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme
import ynab.uicomponents.settings.SettingsIdentifier
import ynab.uicomponents.settings.items.AppVersion
import ynab.uicomponents.settings.items.ClickableItem
import ynab.uicomponents.settings.items.Divider
import ynab.uicomponents.settings.items.SettingsEmailRow
import ynab.uicomponents.settings.items.SettingsTextRow
import ynab.uicomponents.settings.items.StandardItem
import ynab.uicomponents.settings.items.SwitchItem

/**
 * A "Settings" screen consisting of a number of feature sections, each with an arbitrary number of
 * UI components.
 */
@Composable
fun SettingsScreen(viewState: SettingsScreenViewState,
    onClick: (SettingsIdentifier) -> Unit,
    onToggle: (SettingsIdentifier, Boolean) -> Unit,
    onDismissAlert: () -> Unit,
    modifier: Modifier = Modifier) {
    // Remembered so the scroll position survives recomposition when the view state changes.
    val scrollState = rememberScrollState()
    // The background comes first, so it also fills the 16dp padding. The padding sits outside
    // verticalScroll, so that space stays fixed at the top and bottom while the rows scroll
    // between it.
    Column(
        modifier = modifier
            .background(colorResource(AppColors.background))
            .padding(vertical = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top
    ) {
        // Budget
        SettingsTextRow(viewState.currentBudgetName, stringResource(UiStringIds.budgetHeaderSubtitle))
        // Budget settings is the only budget action shown in both full and partial mode.
        StandardItem(
            Icons.Wrench,
            stringResource(UiStringIds.budgetSettings),
            { onClick(SettingsIdentifier.BudgetSettings) })
        // In partial mode, new, open and fresh start are left out and only budget settings
        // remains.
        if (!viewState.showPartialMenu) {
            StandardItem(
                Icons.PlusCircleFill,
                stringResource(UiStringIds.newBudget),
                { onClick(SettingsIdentifier.NewBudget) })
            StandardItem(
                Icons.Folder,
                stringResource(UiStringIds.openBudget),
                { onClick(SettingsIdentifier.OpenBudget) })
            StandardItem(
                Icons.Leaf,
                stringResource(UiStringIds.freshStart),
                { onClick(SettingsIdentifier.FreshStart) })
        }
        // This divider is drawn in both modes, so the budget section is always separated from what
        // follows.
        Divider()

        // App settings
        if (!viewState.showPartialMenu) {
            // The whole section, including its header and closing divider, is skipped in partial
            // mode, so the account section follows the budget divider directly.
            SettingsTextRow(stringResource(UiStringIds.appSettingsHeader))
            StandardItem(
                Icons.PaintRoller,
                stringResource(UiStringIds.displayOptions),
                { onClick(SettingsIdentifier.DisplayOptions) })
            StandardItem(
                Icons.BellWithCircleIcon,
                stringResource(UiStringIds.notifications),
                { onClick(SettingsIdentifier.Notifications) })
            StandardItem(
                Icons.Location,
                stringResource(UiStringIds.locationSettings),
                { onClick(SettingsIdentifier.LocationSettings) })

            // App Lock
            if (viewState.isAppLockAvailable) {
                // The switch's checked value comes from viewState.isAppLockEnabled. The new value
                // reported in it is passed to onToggle with the AppLock identifier.
                SwitchItem(
                    Icons.Lock,
                    stringResource(UiStringIds.appLock),
                    viewState.isAppLockEnabled,
                    { onToggle(SettingsIdentifier.AppLock, it) })
            }

            // Share YNAB
            alertCallout(
                onClick = { onClick(SettingsIdentifier.ShareYNAB) },
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp))
            // Closes the app-settings section; it is only drawn together with it.
            Divider()
        }

        // Account
        SettingsTextRow(stringResource(UiStringIds.accountHeader))
        // Shows the account's email and its provider from the view state, with no click handler.
        SettingsEmailRow(viewState.email, viewState.emailProvider)
        StandardItem(
            Icons.User,
            stringResource(UiStringIds.accountSettings),
            { onClick(SettingsIdentifier.AccountSettings) })
        StandardItem(
            Icons.Bank,
            stringResource(UiStringIds.manageConnections),
            { onClick(SettingsIdentifier.ManageConnections) })
        // Managing members is hidden in partial mode, while account settings and connections
        // always show.
        if (!viewState.showPartialMenu) {
            StandardItem(
                Icons.together,
                stringResource(UiStringIds.manageMembers),
                { onClick(SettingsIdentifier.ManageMembers) })
        }

        // Log Out
        StandardItem(
            Icons.Logout,
            stringResource(UiStringIds.logOut),
            { onClick(SettingsIdentifier.LogOut) })
        // Separates log out from the about section.
        Divider()

        // About
        SettingsTextRow(stringResource(UiStringIds.aboutHeader))
        StandardItem(
            Icons.PaperPlane,
            stringResource(UiStringIds.sendDiagnostics),
            { onClick(SettingsIdentifier.SendDiagnostics) })
        StandardItem(
            Icons.Heart,
            stringResource(UiStringIds.writeReview),
            { onClick(SettingsIdentifier.WriteReview) })
        StandardItem(
            Icons.document,
            stringResource(UiStringIds.acknowledgements),
            { onClick(SettingsIdentifier.Acknowledgements) })
        StandardItem(
            Icons.document,
            stringResource(UiStringIds.privacyPolicy),
            { onClick(SettingsIdentifier.PrivacyPolicy) })
        StandardItem(
            Icons.document,
            stringResource(UiStringIds.californiaPrivacyPolicy),
            { onClick(SettingsIdentifier.CaliforniaPrivacyPolicy) })
        // Unlike its neighbours, this row takes a composable Text label instead of a plain string,
        // but it routes its click the same way.
        ClickableItem(
            Icons.document,
            { Text(text = stringResource(UiStringIds.optOutRequest)) },
            { onClick(SettingsIdentifier.OptOutRequest) })
        StandardItem(
            Icons.document,
            stringResource(UiStringIds.termsOfService),
            { onClick(SettingsIdentifier.TermsOfService) })
        Divider()

        // App Version
        AppVersion(viewState.appVersion, viewState.gitHash)
    }

    // Drawn after the column, so the dialog exists only while viewState.alert is non-null.
    // Clearing it is left to whatever handles onDismissAlert.
    viewState.alert?.let { labels ->
        AlertLabelsDialog(labels, onDismissAlert)
    }
}

/**
 * Shows the share callout until the user dismisses it. Its tag click is forwarded to the caller's
 * onClick.
 */
@Composable
private fun alertCallout(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The flag is held by remember at this call site, so it is reset if the callout leaves
    // composition. For example, switching partial mode on and then off again brings the callout
    // back.
    var dismissed by remember { mutableStateOf(false) }
    // Once dismissed, nothing is emitted and the callout takes no space in the column.
    if (dismissed) return
    // onDismiss only flips the local flag and reports nothing to the caller, while the tag, with
    // its paper-plane icon, forwards onClick.
    callout(
        role = CalloutRole.Primary,
        theme = CalloutTheme.Subtle,
        layout = CalloutLayout.Horizontal,
        modifier = modifier,
        title = stringResource(UiStringIds.shareCalloutTitle),
        body = stringResource(UiStringIds.shareCalloutMessage),
        tag = stringResource(UiStringIds.shareCalloutAction),
        tagIcon = Icons.PaperPlane,
        onTagClick = onClick,
        onDismiss = { dismissed = true }
    )
}
