/*
 * Shows a dismissible callout asking the user to grant a runtime permission. It appears only while
 * the system reports the permission denied and the stored request state for it is active. The
 * stored state is read as a flow from a repository obtained from the app component, and writes to
 * it run in a coroutine scope tied to the composition. Tapping the button reports true, starts the
 * system request and marks the permission restored, while dismissing reports false and marks it
 * dismissed. PermissionCalloutContent draws the primary, vertical callout.
 */
package ynab.app.permissions

import callouts.CalloutIcon
import app.di.AppComponentHolder
import callouts.CalloutContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme
import androidx.compose.ui.Modifier

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionRequestCallout(
    permission: String,
    title: String,
    modifier: Modifier = Modifier,
    description: String = "",
    buttonLabel: String = "",
    onCalloutResult: (Boolean) -> Unit = {},
    onPermissionResult: (Boolean) -> Unit = {},
    theme: CalloutTheme = CalloutTheme.Subtle,
    icon: CalloutIcon? = null
) {
    // remember keeps a single repository lookup across recompositions rather than fetching it on
    // every pass.
    val permissionRequestRepo = remember { AppComponentHolder.get().getPermissionRequestRepo() }
    val scope = rememberCoroutineScope()

    // The system's answer to the launched request goes to onPermissionResult, while
    // onCalloutResult only tells whether the user tapped or dismissed the callout.
    val permissionState = rememberPermissionState(permission) { onPermissionResult(it) }

    // the callout is shown only while the stored request state is active
    val requestState by permissionRequestRepo.permissionRequestFlow(permission)
        .collectAsState(initial = PermissionRequestState.DISMISSED)

    // Until the flow emits, the initial DISMISSED value keeps the callout hidden, so it cannot
    // appear on the first composition. A granted permission hides it whatever the stored state is.
    val showCallout = permissionState.status is PermissionStatus.Denied &&
            requestState == PermissionRequestState.ACTIVE

    if (showCallout) {
        PermissionCalloutContent(
            title = title,
            description = description,
            buttonLabel = buttonLabel,
            onClick = {
                onCalloutResult(true)
                permissionState.launchPermissionRequest()
                scope.launch {
                    // This write runs alongside the system request and does not wait for the
                    // user's answer to the dialog.
                    permissionRequestRepo.restorePermission(permission)
                }
            },
            onDismiss = {
                onCalloutResult(false)
                scope.launch {
                    // Stores the dismissal, so the callout stays hidden from now on.
                    permissionRequestRepo.dismissPermission(permission)
                }
            },
            modifier = modifier,
            icon = icon,
            theme = theme
        )
    }
}

@Composable
fun PermissionCalloutContent(
    title: String,
    description: String,
    buttonLabel: String,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    icon: CalloutIcon? = null,
    theme: CalloutTheme = CalloutTheme.Subtle
) {
    // Role and layout are fixed here, so callers can change only the theme, the icon and the
    // texts.
    CalloutContent(
        role = CalloutRole.Primary,
        theme = theme,
        layout = CalloutLayout.Vertical,
        modifier = modifier,
        title = title,
        description = description,
        icon = icon,
        buttonLabel = buttonLabel,
        onClick = onClick,
        onDismiss = onDismiss
    )
}
