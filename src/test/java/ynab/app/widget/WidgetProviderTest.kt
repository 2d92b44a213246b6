package ynab.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.TextView
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.sharedlibrary.v8.SharedLibraryEventFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetProviderTest {
    @Test
    fun placedWidgetsAskToChooseTheirCategoriesUntilConfigured() {
        val context = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(context)
        val listId = 1
        val singleId = 2
        manager.bindAppWidgetIdIfAllowed(listId, ComponentName(context, CategoriesListWidgetProvider::class.java))
        manager.bindAppWidgetIdIfAllowed(singleId, ComponentName(context, SingleCategoryWidgetProvider::class.java))

        val updater = WidgetUpdater(context, SharedLibraryEventFlow(emptyFlow()))
        updater.updateWidgets(context, intArrayOf(listId), multiCategory = true)
        updater.updateWidgets(context, intArrayOf(singleId), multiCategory = false)

        assertEquals("Tap to choose categories", shadowOf(manager).getViewFor(listId).findViewById<TextView>(R.id.empty_view_text).text)
        assertEquals("Tap to choose a category", shadowOf(manager).getViewFor(singleId).findViewById<TextView>(R.id.empty_view_text).text)
    }
}
