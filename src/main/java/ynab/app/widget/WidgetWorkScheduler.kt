package ynab.app.widget

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import timber.log.Timber

class WidgetWorkScheduler {

	// Keeps a single far-future placeholder work request enqueued; KEEP leaves an existing one untouched
	fun scheduleWorkaround(context: Context) {
		try {
			WorkManager.getInstance(context)
				.enqueueUniqueWork(
					"Workaround",
					ExistingWorkPolicy.KEEP,
					OneTimeWorkRequestBuilder<WorkaroundWorker>()
						.setInitialDelay(36500, TimeUnit.DAYS)
						.build(),
				)
		} catch (e: Exception) {
			// Any failure is logged and swallowed, so callers never see an exception.
			Timber.e(e)
		}
	}
}

/** The placeholder work scheduleWorkaround queues a century ahead; should it ever run, it just finishes. */
class WorkaroundWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
	override fun doWork(): Result = Result.success()
}
