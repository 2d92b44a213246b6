/*
 * Hosts a CategoryChooserFragment under a toolbar and sends the category the user picks back to
 * the launching activity. Callers build the launch intent with createIntent, which stores a
 * Configuration under "config". onCreate reads that Configuration back, adds the fragment only on
 * a fresh start, and registers a result listener. When the fragment reports a selection,
 * onCategorySelected sets result code 98 with the category attached and finishes. The toolbar's
 * home button instead finishes with result code 97.
 */
package ynab.app.edit

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import app.binding.FrameToolbarBinding
import ynab.uicomponents.util.configureToolbar
import ynab.app.ViewIds
import java.time.LocalDate
import java.time.YearMonth

/** Category Chooser Activity to be called from an external activity that wants a category returned. */
class CategoryChooserActivity : CategoryChooserActivityBase() {

    companion object CategoryChooserActivityCompanion {
        /** Returns a new Intent for the specified configuration. */
        fun createIntent(source: Activity, config: CategoryChooserFragment.Configuration): Intent {
            return Intent(source, CategoryChooserActivity::class.java).putExtra(
                "config", config
            )
        }
    }

    //<editor-fold desc="privates">
    private fun onCategorySelected(category: SelectableCategory) {
        val resultData = Intent()
        // The cast selects the Parcelable overload of putExtra and throws if the category is not
        // Parcelable.
        resultData.putExtra("selectedCategory", category as Parcelable)

        // Return the selected category to the caller
        setResult(98, resultData)
        finish()
    }
    //</editor-fold>

    //<editor-fold desc="overrides">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FrameToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.configureToolbar()

        val intent = intent

        // API 34 and later use the typed getSerializableExtra, while older versions use the
        // deprecated untyped call with a cast. If "config" is missing, this falls back to a
        // SingleCategory for the month containing today.
        val config =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getSerializableExtra(
                    "config", CategoryChooserFragment.Configuration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("config") as CategoryChooserFragment.Configuration?)
            }
                ?: CategoryChooserFragment.Configuration.SingleCategory(
                    YearMonth.from(
                        LocalDate.now()
                    )
                )

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would put a second chooser in the container.
        if (savedInstanceState == null) {
            val fragment = CategoryChooserFragment.newInstance(config)

            supportFragmentManager.beginTransaction().add(
                ViewIds.fragmentContainer, fragment
            ).commit()
        }
        // This runs on every onCreate, including recreation, so a restored fragment's result still
        // reaches this activity.
        CategoryChooserFragment.setResultListener(supportFragmentManager, this, ::onCategorySelected)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The original launch intent is passed back as the result data.
                setResult(97, intent)
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
    //</editor-fold>
}
