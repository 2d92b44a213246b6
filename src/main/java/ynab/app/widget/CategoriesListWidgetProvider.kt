/*
 * Home-screen widget provider that rebuilds each widget's views on update and clears a widget's
 * saved category selection when that widget is deleted. A subclass picks list or single-category
 * mode by overriding multiCategory, which onUpdate passes on to updateWidgets.
 */
package ynab.app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ynab.app.R

@AndroidEntryPoint
open class CategoriesListWidgetProvider : Hilt_CategoriesListWidgetProvider() {

    @Inject lateinit var widgetSettingsStorage: WidgetCategoryStore

    protected open val multiCategory: Boolean = true

    override fun onUpdate(context: Context, widgetManager: AppWidgetManager, widgetIds: IntArray) {
        updateWidgets(context, widgetManager, widgetIds, multiCategory)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            // Runs once per removed id, so saved selections for other widgets stay.
            widgetSettingsStorage.clearCategories(id)
        }
    }

    fun updateWidgets(context: Context, widgetManager: AppWidgetManager, widgetIds: IntArray, multiCategory: Boolean) {
        for (i in widgetIds) {
            val views = WidgetViews.buildWidgetViews(context, i, multiCategory)
            // Marks the list data stale so its factory reloads it, then pushes the newly built
            // views for the same id.
            widgetManager.notifyAppWidgetViewDataChanged(i, R.id.widget_list_view)
            widgetManager.updateAppWidget(i, views)
        }
    }
}
