/*
 * Drives repeated background sync through a single WorkManager unique work chain named
 * "ynab_sync". Calling start marks the scheduler usable and collects the visibility flow,
 * replacing any queued sync with one due in 1 second when the app becomes visible or 100
 * milliseconds when it is hidden. Each worker run calls executeSync. On success it appends the
 * next request, due in 3 minutes while visible or 6 hours while hidden. On Retry, WorkManager
 * repeats the same request with exponential backoff starting at 5 minutes. Every request waits for
 * a connected network.
 */
package ynab.app.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import ynab.lifecycle.ActivityTracker

/**
 * Manages scheduling of sync operations.
 *
 * Sync operations generally only happen when an activity is visible.
 * When no activity is visible, then sync is only periodic.
 * Transient error conditions are retried with an exponential backoff.
 */
class SyncScheduler(
    private val context: Context,
    private val appLifecycleObserver: ActivityTracker,
    private val migrateAndSync: MigrateAndSyncUseCase,
) {
    /**
     * Only start sets this, and executeSync throws while it is false, so start must be called
     * before any worker can run.
     */
    private var started: Boolean = false
    private var syncDisabled: Boolean = false

    private var backgroundSyncEnabled: Boolean = true

    enum class SyncSchedulerResult {
        Success,

        /** Transient condition. Retry. */
        Retry,
    }

    private class SyncSchedule(
        val foregroundPeriod: Duration,
        val backgroundPeriod: Duration,
        val backoffDelay: Duration,
    )

    /**
     * Any failure from migrateAndSync becomes Retry, including cancellation. A disabled background
     * sync counts as Success, so the chain keeps rescheduling itself.
     */
    private suspend fun executeSync(): SyncSchedulerResult {
        if (!started) {
            throw IllegalStateException("SyncScheduler not started")
        }

        if (!backgroundSyncEnabled) {
            Timber.v("Ignoring sync request: background sync disabled")
            syncDisabled = true
            return SyncSchedulerResult.Success
        }

        try {
            migrateAndSync.execute()
        } catch (e: Throwable) {
            // Coroutine cancellation is this same exception type, so cancelled runs are retried
            // without being logged as failures.
            if (e !is CancellationException) {
                Timber.e(e, "Sync failed")
            }
            return SyncSchedulerResult.Retry
        }

        return SyncSchedulerResult.Success
    }

    /**
     * Worker that performs the sync operation.
     *
     * It runs on a background thread and is system-managed.
     */
    internal class SyncWorker(
        appContext: Context,
        workerParams: WorkerParameters,
        private val syncScheduler: SyncScheduler,
    ) :
        CoroutineWorker(appContext, workerParams) {
        override suspend fun doWork(): Result {
            // Every Success queues exactly one follow-up, which keeps the periodic chain going.
            // Retry queues nothing new, because WorkManager re-runs this request itself.
            return when (syncScheduler.executeSync()) {
                SyncSchedulerResult.Success -> {
                    // Schedule the next sync
                    syncScheduler.scheduleAppend()
                    Result.success()
                }

                // Using built-in backoff.
                SyncSchedulerResult.Retry -> Result.retry()
            }
        }

        companion object {
            internal fun createRequest(delay: Duration): OneTimeWorkRequest {
                val network =
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                // The initial delay sets when this request first runs. The backoff criteria apply
                // only after the worker returns retry, for example about 5, 10 and then 20
                // minutes.
                return OneTimeWorkRequest.Builder(SyncWorker::class.java)
                    .addTag("ynab_sync")
                    .setInitialDelay(delay.inWholeMilliseconds, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        DEFAULT_SCHEDULE.backoffDelay.inWholeMilliseconds,
                        java.util.concurrent.TimeUnit.MILLISECONDS,
                    )
                    .setConstraints(network)
                    .build()
            }
        }
    }

    /**
     * The period is chosen when this run finishes. A run that finishes while the app is hidden
     * waits 6 hours, unless a visibility change replaces the chain first.
     */
    private fun scheduleAppend() {
        val nextPeriod =
            if (appLifecycleObserver.isVisible) {
                DEFAULT_SCHEDULE.foregroundPeriod
            } else {
                DEFAULT_SCHEDULE.backgroundPeriod
            }

        val request = SyncWorker.createRequest(nextPeriod)
        // APPEND queues the request after any work already under this name, rather than cancelling
        // it.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("ynab_sync", ExistingWorkPolicy.APPEND, request)
    }

    /**
     * REPLACE cancels whatever is queued or running under the name, so a visibility change
     * restarts the chain with only the new request.
     */
    private fun scheduleReplace(delay: Duration) {
        val request = SyncWorker.createRequest(delay)
        WorkManager.getInstance(context)
            .enqueueUniqueWork("ynab_sync", ExistingWorkPolicy.REPLACE, request)
    }

    fun scheduleImmediate() {
        scheduleReplace(IMMEDIATE_DELAY)
    }

    fun start(scope: CoroutineScope) {
        // The flag is set before collecting starts, so a worker started by the first emission
        // already sees it.
        started = true
        // Reschedule whenever the app's visibility changes
        appLifecycleObserver
            .visibleFlow
            .onEach { visible ->
                scheduleReplace(if (visible) IMMEDIATE_DELAY else RESTART_DELAY)
            }
            .launchIn(scope)
    }

    companion object {
        private val FOREGROUND_SCHEDULE =
            SyncSchedule(
                foregroundPeriod = 3.minutes,
                backgroundPeriod = 6.hours,
                backoffDelay = 5.minutes,
            )

        private val BACKOFF_SCHEDULE =
            SyncSchedule(
                foregroundPeriod = 30.seconds,
                backgroundPeriod = 2.minutes,
                backoffDelay = 25.seconds,
            )
        /**
         * Both createRequest and scheduleAppend read their durations from this schedule.
         */
        private val DEFAULT_SCHEDULE = FOREGROUND_SCHEDULE
        private val IMMEDIATE_DELAY = 1.seconds
        /**
         * This is the delay after the app becomes hidden, so one sync runs shortly after leaving
         * the app before the 6-hour background period takes over.
         */
        private val RESTART_DELAY = 100.milliseconds
    }
}
