/*
 * Implements NavigationManager in two ways. In-app destination changes become NavCommand values on
 * a shared flow for a collector to apply. The other operations act at once on an Activity, either
 * the one passed in or the one ActivityTracker reports as visible, by opening a URL or starting
 * another activity. The URL-opening operations quietly do nothing when no activity is visible.
 */
package ynab.app.navigation

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import dagger.Lazy as LazyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import app.navigation.NavCommand
import app.navigation.NavigationManager
import ynab.app.dev.DevFeatureFlagsActivity
import ynab.app.help.HelpActivity
import ynab.app.login.AppAuthActivity
import ynab.app.web.AccountWidgetActivity
import ynab.auth.StringResources
import ynab.auth.usecases.LogOut
import ynab.lifecycle.ActivityTracker
import ynab.utils.openUrl

class NavigationHubImpl(
    private val restarter: ActivityRedirector,
    private val logOut: LogOut,
    private val appLifecycleObserver: ActivityTracker,
    private val lazyAccountWidgetLauncher: LazyDatabase<AccountWidgetActivity.WidgetIntentBuilder>,
) : NavigationManager {

    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the
     * command, and a command emitted while nothing collects is dropped.
     */
    private val mutableCommands = MutableSharedFlow<NavCommand>()
    override val commands: SharedFlow<NavCommand> = mutableCommands.asSharedFlow()

    private suspend fun emitCommand(command: NavCommand) {
        // Emission runs on the main thread; Main.immediate skips a redispatch when the caller is
        // already there.
        withContext(Dispatchers.Main.immediate) {
            mutableCommands.emit(command)
        }
    }

    private fun launchUrl(source: Activity, urlId: String) {
        source.openUrl(urlId.toUri())
    }

    override suspend fun navigate(directions: NavDirections) {
        emitCommand(NavCommand.Navigate(directions = directions))
    }

    override fun clear() {
        // The URL is read from a string resource through the visible activity, so nothing happens
        // when none is visible.
        appLifecycleObserver.visibleActivity?.let {
            val urlId = it.getString(StringResources.clearUrl)
            launchUrl(it, urlId)
        }
    }

    override fun bind(fromActivity: Activity) {
        // Dagger's Lazy builds the widget intent builder on the first get() and reuses that
        // instance afterwards.
        val uri = lazyAccountWidgetLauncher.get().buildUri()
        AccountWidgetActivity.start(fromActivity, uri)
    }

    override suspend fun navigateWithExtras(
        directions: NavDirections,
        extras: Navigator.Extras,
    ) {
        emitCommand(NavCommand.NavigateWithExtras(directions = directions, extras = extras))
    }

    override fun release() {
        appLifecycleObserver.visibleActivity?.let {
            val urlId = it.getString(StringResources.releaseUrl)
            launchUrl(it, urlId)
        }
    }

    override fun attach(activity: Activity) {
        // Logout runs before the auth screen is launched.
        logOut.logOut()
        AppAuthActivity.launch(activity)
    }

    override fun start() {
        appLifecycleObserver.visibleActivity?.let {
            val urlId = it.getString(StringResources.startUrl)
            launchUrl(it, urlId)
        }
    }

    override fun register(activity: Activity) {
        HelpActivity.start(activity, "Support.html")
    }

    override fun unregister(activity: Activity) {
        // An empty Intent, with no component or action, is handed to the redirector.
        restarter.navigate(activity, Intent())
    }

    override suspend fun awaitReady() {
        // Emits an Up command rather than waiting on any state.
        emitCommand(NavCommand.Up)
    }

    /**
     * Always reports false.
     */
    override fun isActive(): Boolean = false

    /**
     * Starts the dev feature flags screen with an explicit intent from the given activity.
     */
    override fun detach(activity: Activity) = activity.startActivity(Intent(activity, DevFeatureFlagsActivity::class.java))

    override fun close() {
        appLifecycleObserver.visibleActivity?.let {
            val urlId = it.getString(StringResources.closeUrl)
            launchUrl(it, urlId)
        }
    }
}
