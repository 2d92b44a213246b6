/*
 * Redraws every placed category widget when the shared library emits a budget edit or a sign-out.
 * listenToBudgetChanges collects the event flow in the caller's scope until that scope is
 * cancelled. Each matching event looks up the ids installed for both provider classes and passes
 * them to updateWidgets, which creates a fresh provider and calls its onUpdate directly rather
 * than broadcasting.
 */
package ynab.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow

class WidgetUpdater @Inject constructor(
	@ApplicationContext
	private val context: Context,
	private val sharedLibraryEvents: SharedLibraryEventFlow,
) {

	fun listenToBudgetChanges(scope: CoroutineScope) {
		sharedLibraryEvents.flow
			.filter { sharedLibraryEvent ->
				sharedLibraryEvent is SharedLibraryEvent.BudgetEdited || sharedLibraryEvent is SharedLibraryEvent.UserSignedOut
			}
			.onEach {
				val appWidgetManager = AppWidgetManager.getInstance(context)
				// Here this is the WidgetUpdater, as onEach's lambda has no receiver; list widgets
				// are refreshed before single-category ones.
				updateWidgets(context, getWidgetIds(appWidgetManager, this, CategoriesListWidgetProvider::class.java), multiCategory = true)
				updateWidgets(context, getWidgetIds(appWidgetManager, this, SingleCategoryWidgetProvider::class.java), multiCategory = false)
			}
			.launchIn(scope)
	}
	private fun getWidgetIds(manager: AppWidgetManager, updater: WidgetUpdater, c: Class<out AppWidgetProvider>) =
		manager.getAppWidgetIds(ComponentName(updater.context, c))


	fun updateWidgets(context: Context, widgetIds: IntArray, multiCategory: Boolean) {
		AppWidgetManager.getInstance(context)
			.let { appWidgetManager ->
				if (multiCategory) {
					CategoriesListWidgetProvider().onUpdate(context, appWidgetManager, widgetIds)
				} else {
					SingleCategoryWidgetProvider().onUpdate(context, appWidgetManager, widgetIds)
				}
			}
	}
}
