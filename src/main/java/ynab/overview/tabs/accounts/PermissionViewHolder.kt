/*
 * Shows a notification-permission callout in a recycler row by hosting Compose content in the
 * row's ComposeView. Nothing is drawn until renderContent is called. Below API 33 the composition
 * is left empty. Callout and permission results become true or false display options that are
 * logged through the analytics trackers.
 */
package ynab.overview.tabs.accounts

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.analytics.reportNotificationState
import app.analytics.reportNotificationsEnabled
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import app.keys.DrawableResources
import callouts.CalloutIcon
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import ynab.app.StringIds
import ynab.app.permissions.PermissionRequestCallout
import ynab.uicomponents.callouts.properties.CalloutTheme

/**
 * The ComposeView is the item view itself, so renderContent fills the row in place; both analytics
 * objects are used only from the callout callbacks.
 */
class PermissionViewHolder(
  private val composeView: ComposeView,
  private val analytics: AnalyticsTracker,
  private val messaging: MessagingAnalytics,
) : RecyclerView.ViewHolder(composeView) {

  /**
   * Each call replaces whatever content the ComposeView held before.
   */
  fun renderContent() {
    composeView.setContent {
      // The notification permission only exists from API 33 on
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // onCalloutResult only logs the click, while onPermissionResult also reports notification
        // state through both trackers using the view's context; a true result logs
        // BooleanSwitch.True with screen AccountList.
        PermissionRequestCallout(
          permission = Manifest.permission.POST_NOTIFICATIONS,
          title = stringResource(StringIds.permissionTitle),
          modifier = Modifier.padding(8.dp),
          description = stringResource(StringIds.permissionMessage),
          buttonLabel = stringResource(StringIds.permissionButton),
          onCalloutResult = { isAlreadyGranted ->
            val display = if (isAlreadyGranted) DisplayOption.BooleanSwitch.True else DisplayOption.BooleanSwitch.False
            analytics.logEvent2(AnalyticsEvent.ClickedPreNotificationMessage(display))
          },
          onPermissionResult = { isAlreadyGranted ->
            val display = if (isAlreadyGranted) DisplayOption.BooleanSwitch.True else DisplayOption.BooleanSwitch.False
            analytics.logEvent2(AnalyticsEvent.SelectedPushNotificationConsent(DisplayOption.ScreenId.AccountList, display))
            analytics.reportNotificationState(composeView.context)
            messaging.reportNotificationsEnabled(composeView.context)
          },
          theme = CalloutTheme.Prominent,
          icon = CalloutIcon.Drawable(DrawableResources.notificationsDrawable),
        )
      }
    }
  }
}
