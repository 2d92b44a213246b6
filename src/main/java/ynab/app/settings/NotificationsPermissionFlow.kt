/*
 * Drives the notification permission prompt in Compose. The stored request state for
 * POST_NOTIFICATIONS is collected from a repository, and nothing renders until it arrives. If that
 * state is not ACTIVE and the system would not show a rationale, control is handed to settings;
 * otherwise an explanatory two-button dialog appears. Confirming sets a flag that a LaunchedEffect
 * turns into the system request. Both confirming and dismissing then call restorePermission on the
 * stored state.
 */
package ynab.app.settings

import app.alertdialogs.showTwoButtonDialog
import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import app.di.AppComponentHolder
import kotlinx.coroutines.launch
import ynab.app.StringIds2
import ynab.app.permissions.PermissionRequestState

private const val POST_NOTIFICATIONS_PERMISSION = Manifest.permission.POST_NOTIFICATIONS

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationsPermissionFlow(
    onGranted: (Boolean) -> Unit,
    onDismissed: () -> Unit,
    onLaunchSettings: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // remember keeps a single repository lookup across recompositions.
    val repo = remember { AppComponentHolder.get().getPermissionRequestRepo() }
    val requestState by repo.permissionRequestFlow(POST_NOTIFICATIONS_PERMISSION)
        .collectAsState(initial = null)

    // Launched on the composition scope, so the restore is cancelled if this composable leaves
    // composition.
    fun dismiss() = coroutineScope.launch { repo.restorePermission(POST_NOTIFICATIONS_PERMISSION) }

    // The callback receives the user's answer to the system request and passes it straight to
    // onGranted.
    val postNotiPermission = rememberPermissionState(POST_NOTIFICATIONS_PERMISSION) { granted ->
        onGranted(granted)
    }

    // Set by the confirm button and read by the effect below, so the launch happens in the effect
    // rather than in the click handler.
    var launchPermissionRequest by remember { mutableStateOf(false) }

    // Nothing is shown until the stored request state is known
    requestState?.let { state ->
        if (state != PermissionRequestState.ACTIVE && !postNotiPermission.status.shouldShowRationale) {
            // Launched from an effect, so it runs once when this branch enters composition.
            LaunchedEffect(Unit) { onLaunchSettings() }
        } else {
            showTwoButtonDialog(
                title = stringResource(id = StringIds2.notificationsPermissionTitle),
                text = stringResource(id = StringIds2.notificationsPermissionMessage),
                onDismissRequest = {
                    onDismissed()
                    dismiss()
                },
                dismissButtonText = stringResource(id = StringIds2.notificationsPermissionDismiss),
                onConfirmRequest = { launchPermissionRequest = true },
                confirmButtonText = stringResource(id = StringIds2.notificationsPermissionConfirm)
            )
        }
    }

    LaunchedEffect(launchPermissionRequest) {
        if (launchPermissionRequest) {
            // Reset first, so that when the effect rekeys on false its next run does nothing.
            launchPermissionRequest = false
            postNotiPermission.launchPermissionRequest()
            // onDismissed and the restore run right after the request is launched, not after the
            // user answers; the answer itself arrives later through onGranted.
            onDismissed()
            dismiss()
        }
    }
}
