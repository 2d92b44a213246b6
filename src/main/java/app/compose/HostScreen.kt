/*
 * Shows a LoadingCard with the given title and subtitle inside CustomDialog, passing an empty
 * first lambda.
 */
package app.compose

import androidx.compose.runtime.Composable
import app.alertdialogs.CustomDialog

@Composable
public fun HostScreen(title: String? = null, subtitle: String? = null) {
  CustomDialog({}) {
    LoadingCard(title = title, subtitle = subtitle)
  }
}
