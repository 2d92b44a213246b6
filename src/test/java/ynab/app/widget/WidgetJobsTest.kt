package ynab.app.widget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.budgetpicker.SignedIn
import ynab.overview.SignedInBudget

/** L1-L3: the widgets as their providers' onUpdate builds them through the real App. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(SignedIn.app))

    /** L1, L3: a new category-list widget asks to be configured; a tap opens its configuration screen. */
    @Test
    fun categoriesListWidgetOpensItsConfiguration() {
        SignedInBudget.signIn()
        val id = widgets.createWidget(CategoriesListWidgetProvider::class.java, R.layout.widget)
        val view = widgets.getViewFor(id)
        assertEquals(SignedIn.app.getString(R.string.configure_widget), view.findViewById<TextView>(R.id.empty_view_text).text)
        view.findViewById<android.view.View>(R.id.empty_view).performClick()
        val configure = shadowOf(SignedIn.app).nextStartedActivity
        assertEquals(WidgetConfigurationActivity::class.java.name, configure?.component?.className)
        assertEquals(id, configure?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // the launcher binds the widget to its provider before it opens the configuration
        widgets.addBoundWidget(id, android.appwidget.AppWidgetProviderInfo().apply {
            provider = android.content.ComponentName(SignedIn.app, CategoriesListWidgetProvider::class.java)
        })
        val screen = SignedIn.open(configure!!)
        SignedIn.awaitText(screen, "Choose categories")
        assertEquals(listOf("Choose categories", "Done"), SignedIn.texts(screen).filter { it == "Choose categories" || it == "Done" })
    }

    /** L2: the single-category widget asks for its category. */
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
