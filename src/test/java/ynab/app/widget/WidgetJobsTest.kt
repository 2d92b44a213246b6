package ynab.app.widget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.budgetpicker.SignedIn
import ynab.overview.SignedInBudget

/** The widgets as their providers' onUpdate builds them through the real App. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
class WidgetJobsTest {

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(SignedIn.app))

    /** A new widget of [provider] placed and tapped (it asks to be configured): its id and its configuration screen, as the launcher opens it. */
    private fun configure(provider: Class<out android.appwidget.AppWidgetProvider>): Pair<Int, android.app.Activity> {
        SignedInBudget.signIn()
        val id = widgets.createWidget(provider, R.layout.widget)
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.empty_view).performClick()
        val configure = shadowOf(SignedIn.app).nextStartedActivity
        assertEquals(WidgetConfigurationActivity::class.java.name, configure?.component?.className)
        assertEquals(id, configure?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // the launcher binds the widget to its provider before it opens the configuration
        widgets.addBoundWidget(id, android.appwidget.AppWidgetProviderInfo().apply { this.provider = android.content.ComponentName(SignedIn.app, provider) })
        return id to SignedIn.open(configure!!)
    }

    /** The category names of widget [id]'s rows, as its list's adapter service builds them. */
    private fun rows(id: Int): List<String> {
        val factory = org.robolectric.Robolectric.buildService(WidgetListAdapterService::class.java).create().get()
            .onGetViewFactory(android.content.Intent().putExtra("widgetId", id))
        factory.onDataSetChanged()
        return (0 until factory.count).map {
            factory.getViewAt(it).apply(SignedIn.app, null).findViewById<TextView>(R.id.subcategory_row_name).text.toString()
        }
    }

    /** The category-list widget's configuration: two categories tapped, Done saves them and closes; the widget lists them. */
    @Test
    fun categoriesListWidgetShowsTheCategoriesChosen() {
        val (id, screen) = configure(CategoriesListWidgetProvider::class.java)
        ynab.app.start.AppRun.await(20_000) { ynab.app.transaction.TxnFixture.settle(); ("Power" in SignedIn.texts(screen)).takeIf { it } }
        assertEquals(SignedIn.app.getString(R.string.configure_widget), widgets.getViewFor(id).findViewById<TextView>(R.id.empty_view_text).text)
        SignedIn.click(screen, "Rent")
        SignedIn.click(screen, "Power")
        shadowOf(screen).clickMenuItem(R.id.menu_done)
        SignedIn.frames()
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("Rent", "Power"), rows(id))
    }

    /** The single-category widget's configuration closes on the category tapped; the widget shows it. */
    @Test
    fun singleCategoryWidgetShowsTheCategoryChosen() {
        val (id, screen) = configure(SingleCategoryWidgetProvider::class.java)
        ynab.app.start.AppRun.await(20_000) { ynab.app.transaction.TxnFixture.settle(); ("Power" in SignedIn.texts(screen)).takeIf { it } }
        SignedIn.click(screen, "Power")
        assertTrue(screen.isFinishing)
        assertEquals(listOf("Power"), rows(id))
    }

    /** The single-category widget asks for its category. */
    @Test
    fun singleCategoryWidgetAsksForItsCategory() {
        SignedInBudget.signIn()
        val id = widgets.createWidget(SingleCategoryWidgetProvider::class.java, R.layout.widget)
        assertEquals(
            SignedIn.app.getString(R.string.configure_category),
            widgets.getViewFor(id).findViewById<TextView>(R.id.empty_view_text).text,
        )
    }
}
