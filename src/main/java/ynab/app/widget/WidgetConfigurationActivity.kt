/*
 * Configuration screen shown for a newly added widget. The user picks one or several budget
 * categories, and the screen stores them for the widget id and reports success to the widget host.
 * Without an active budget it restarts the start screen and closes. The widget id comes from the
 * launching intent. The widget's provider class decides whether the chooser fragment allows one
 * choice or several. The fragment answers through SelectionListener, whose callbacks save the ids,
 * set RESULT_OK and refresh that widget.
 */
package ynab.app.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.time.YearMonth
import javax.inject.Inject
import ynab.app.R
import ynab.app.budget.BudgetContext
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.app.start.StartActivity

/**
 * The first component is the multiselect flag and the second is the chooser title.
 */
private typealias WidgetCategoryState = Pair<Boolean, String>

@AndroidEntryPoint
internal class WidgetConfigurationActivity : Hilt_WidgetConfigurationActivity(R.layout.activity_widget_configuration), CategoryChooserFragment.SelectionListener {

    @Inject lateinit var widgetSettingsStorage: WidgetCategoryStore
    @Inject lateinit var widgetUpdater: WidgetUpdater
    @Inject lateinit var budgetContext: BudgetContext

    // Stays INVALID_APPWIDGET_ID until it is read from the intent in onCreate; every later lookup
    // and save uses it.
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    @SuppressLint("UnconditionalFragmentAnimations")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before any setup. The CLEAR_TASK and NEW_TASK flags replace the whole task with
        // the start screen, and the early return skips reading the widget id.
        if (budgetContext.activeBudget == null) {
            // There is no active budget. Restart.
            val intent = Intent(this, StartActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
            finish()
            return
        }

        // Find widget id in intent
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // chooser, so adding one here would create a second.
        if (savedInstanceState == null) {
            val fragment = createChooserFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun createChooserFragment() : Fragment {
        // The provider class name decides the mode. For example, SingleCategoryWidgetProvider
        // gives (false, the single-category title), and any provider not listed throws.
        val (clumpCategories, title) = when (AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId).provider.className) {
            SingleCategoryWidgetProvider::class.java.name -> WidgetCategoryState(false, getString(R.string.widget_choose_category))
            CategoriesListWidgetProvider::class.java.name -> WidgetCategoryState(true, getString(R.string.widget_choose_categories))
            else -> error("Unknown widget type")
        }
        return CategoryChooserFragment.newInstance(
            CategoryChooserFragment.Configuration.WidgetConfiguration(
                currentMonth = YearMonth.now(),
                disabledInternalNames = arrayListOf("Category/__ImmediateIncome__"),
                multiselect = clumpCategories,
                title = title,
                toolbarButtonText = getString(R.string.widget_configuration_confirm)
            )
        )
    }

    private fun saveSelection(categories: List<String>) {
        widgetSettingsStorage.saveCategoryIds(appWidgetId, categories)
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // RESULT_OK carrying the widget id tells the host that configuration succeeded.
        setResult(RESULT_OK, resultValue)
        finish()
    }

    override fun onCategoryResultPosted(category: SelectableCategory) {
        saveSelection(listOf(category.categoryId))
        // Refreshes only this widget in single-category mode, after the selection has been stored.
        widgetUpdater.updateWidgets(applicationContext, widgetIds = intArrayOf(appWidgetId), multiCategory = false)
    }

    override fun onCategoryCategorySelect(categories: List<SelectableCategory>) {
        saveSelection(categories.map { it.categoryId })
        widgetUpdater.updateWidgets(applicationContext, widgetIds = intArrayOf(appWidgetId), multiCategory = true)
    }
}
