/*
 * Connects the app's logging to Bugsnag. start registers an error callback that adds buffered log
 * lines, JavaScript stack traces, a grouping hash, the current budget and feature flags to each
 * report. It also launches a coroutine that turns every analytics event into a manual breadcrumb.
 * Each call to start adds another callback and another collector, so repeated calls duplicate
 * metadata and breadcrumbs.
 */
package ynab.app.log

import app.analytics.AnalyticsTracker
import app.analytics.toPropertyMap
import co.touchlab.kermit.LogWriter
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.eclipsesource.v8.V8ScriptException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.userstore.FeatureFlagStore
import ynab.app.application.BudgetSwitcher
import ynab.sharedlibrary.v8.extractJsStackTrace
import ynab.sharedlibrary.v8.formatForDebugging

/**
 * Registers a Bugsnag callback that enriches error reports and turns analytics events
 * into Bugsnag breadcrumbs.
 */
class LogStarter(
    private val logWriter: LogWriter,
    private val budgetSwitcher: BudgetSwitcher,
    private val analytics: AnalyticsTracker,
    private val featureFlags: FeatureFlagStore
) {
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Runs for each Bugsnag error event, and buffered lines are attached only when the app's
     * writer is a MemoryLogWriter.
     */
    private fun enrichErrorEvent(errorEvent: Event): Boolean {
        // attach the buffered log lines, if any
        (logWriter as? MemoryLogWriter)?.attachBufferedLogs(errorEvent)

        errorEvent.originalError.let {
            if (it is V8ScriptException) {
                errorEvent.addMetadata("JS Error", "raw stacktrace", it.jsStackTrace)
                errorEvent.addMetadata("JS Error", "for deobfuscation", it.jsStackTrace.extractJsStackTrace().formatForDebugging())
            }
        }

        // Errors other than shared-library exceptions produce a null grouping hash.
        errorEvent.originalError.let { errorEvent.setGroupingHash(it?.summarize()) }

        budgetSwitcher.currentBudget?.let {
            errorEvent.addMetadata("Budget", "budgetVersionId", it.versionId)
            errorEvent.addMetadata("Budget", "budgetName", it.budgetTitle)
        }
        errorEvent.addMetadata("User", "featureFlags", featureFlags.getStoredFlags().toList())
        // Returning true keeps the event, so Bugsnag still sends it.
        return true
    }

    fun start() {
        Bugsnag.addOnError { errorEvent ->
            enrichErrorEvent(errorEvent)
        }

        scope.launch {
            analytics.events.collect {
                Bugsnag.leaveBreadcrumb(
                    it.eventName, it.toPropertyMap(), BreadcrumbType.MANUAL
                )
            }
        }
    }
}
