/*
 * Wraps the content-only Material3 AlertDialog so that callers supply the whole dialog body,
 * including any buttons, while the dialog gets the default dialog shape and the app's dialog
 * background colour. Dismissal behaviour follows the supplied DialogProperties.
 */
package app.alertdialogs

import android.annotation.SuppressLint
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.DialogProperties
import app.keys.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("InvalidDesignApi")
@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = properties
    ) {
        // This AlertDialog overload leaves the container to its content, so this Surface provides
        // the shape and background behind whatever the caller draws.
        Surface(
            shape = AlertDialogDefaults.shape,
            color = colorResource(AppColors.dialogBackground)
        ) {
            content()
        }
    }
}
