package ynab.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import ynab.app.R
import ynab.app.start.NavigationUris

/**
 * Posts the budget alerts (transactions needing attention, overspent categories, accounts to add or to
 * update) and the account-status alerts as system notifications, and any pushed message. A budget
 * or account notification the user dismissed stays away until its content changes.
 */
class Notifications internal constructor(
    private val notificationManager: NotificationManager,
    private val context: Context,
    private val budgetAlerts: BudgetAlerts,
    private val userAlerts: UserAlerts,
    private val navigationUris: NavigationUris,
    private val deletedNotifications: DeletedNotificationStore,
    private val scope: CoroutineScope,
) {
    private var nextCustomId = CUSTOM_ID_START

    fun start() {
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ALERTS, context.getString(R.string.notificationChannelAlerts), NotificationManager.IMPORTANCE_DEFAULT)
        )
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_MESSAGES, context.getString(R.string.notificationChannelMessages), NotificationManager.IMPORTANCE_DEFAULT)
        )
        budgetAlerts.alerts.onEach { showBudgetAlert(it) }.launchIn(scope)
        userAlerts.status.onEach { showAccountStatus(it) }.launchIn(scope)
    }

    internal fun showBudgetAlert(alert: BudgetAlert) {
        showOrCancel(ID_UNAPPROVED, alert.txnsNeedingAttentionCount, R.string.notificationUnapprovedTitle, R.string.notificationUnapprovedText, navigationUris.unapprovedUri)
        showOrCancel(ID_OVERSPENT, alert.overspentCategoryCount, R.string.notificationOverspentTitle, R.string.notificationOverspentText, navigationUris.overspentUri)
        showOrCancel(ID_ADD_ACCOUNTS, if (alert.showAddAccountsAlert) 1 else 0, R.string.notificationAddAccountsTitle, R.string.notificationAddAccountsText, navigationUris.accountsUri)
        showOrCancel(ID_UPDATE_ACCOUNTS, alert.accountsToBeUpdated, R.string.notificationUpdateAccountsTitle, R.string.notificationUpdateAccountsText, navigationUris.accountsUri)
    }

    internal fun showAccountStatus(status: UserAccountStatus) {
        val (text, url) = when (status) {
            UserAccountStatus.ALL_CLEAR -> return cancel(ID_ACCOUNT_STATUS)
            UserAccountStatus.ACCESS_REVOKED -> R.string.notificationAccessRevokedText to navigationUris.loginUri
            UserAccountStatus.GROUP_MANAGER_EXPIRED -> R.string.notificationGroupManagerExpiredText to navigationUris.togetherUri
            UserAccountStatus.TRIAL_EXPIRED -> R.string.notificationTrialExpiredText to navigationUris.trialEndUri
            UserAccountStatus.SUBSCRIPTION_EXPIRED -> R.string.notificationSubscriptionExpiredText to navigationUris.googleBillingEditUri
        }
        show(NotificationState(ID_ACCOUNT_STATUS, context.getString(R.string.notificationAccountTitle), context.getString(text), url), CHANNEL_ALERTS)
    }

    fun showCustomNotification(title: String, body: String, deepLinkUri: Uri?) {
        show(NotificationState(nextCustomId++, title, body, deepLinkUri ?: navigationUris.budgetUri), CHANNEL_MESSAGES)
    }

    private fun showOrCancel(id: Int, count: Int, title: Int, text: Int, url: Uri) {
        if (count <= 0) {
            cancel(id)
        } else {
            show(NotificationState(id, context.getString(title), context.getString(text, count), url, count), CHANNEL_ALERTS)
        }
    }

    private fun cancel(id: Int) {
        notificationManager.cancel(id)
        deletedNotifications.unmarkDeleted(id)
    }

    private fun show(state: NotificationState, channel: String) {
        if (deletedNotifications.wasDeleted(state)) {
            return
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val open = Intent(Intent.ACTION_VIEW, state.url).setPackage(context.packageName)
        val deleted = Intent(context, NotificationDeletedReceiver::class.java)
            .putExtra(EXTRA_NOTIFICATION_STATE, Json.encodeToString(NotificationState.serializer(), state))
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_alert)
            .setContentTitle(state.title)
            .setContentText(state.text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, state.id, open, flags))
            .setDeleteIntent(PendingIntent.getBroadcast(context, state.id, deleted, flags))
            .apply { state.number?.let { setNumber(it) } }
            .build()
        notificationManager.notify(state.id, notification)
    }

    private companion object {
        const val CHANNEL_ALERTS = "budgetAlerts"
        const val CHANNEL_MESSAGES = "messages"
        const val EXTRA_NOTIFICATION_STATE = "ynab.extra.NOTIFICATION_STATE"
        const val ID_UNAPPROVED = 1
        const val ID_OVERSPENT = 2
        const val ID_ADD_ACCOUNTS = 3
        const val ID_UPDATE_ACCOUNTS = 4
        const val ID_ACCOUNT_STATUS = 5
        const val CUSTOM_ID_START = 100
    }
}
