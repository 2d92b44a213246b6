/*
 * Hosts the help screen. start() builds an Intent that carries the initial page path. onCreate
 * inflates the layout, makes the toolbar the action bar, runs injection and adds a HelpFragment
 * for that path. The fragment is added only when there is no saved state, because after recreation
 * the fragment manager restores the existing one.
 */
package ynab.app.help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ynab.app.StringIds
import ynab.app.ViewIds

/**
 * Shows a [HelpFragment] for the help page passed in the Intent.
 */
class HelpActivity : HelpHiltActivity() {

    /**
     * Throws when the extra is absent, so the activity has to be launched through start().
     */
    private val initialUrlPath: String
        get() = intent.getStringExtra(EXTRA_INITIAL_URL_PATH)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(StringIds.helpActivity)
        setSupportActionBar(findViewById(ViewIds.toolbar))

        injectActivity()

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(ViewIds.fragmentContainer, HelpFragment.newInstance(initialUrlPath), FRAGMENT_TAG_HELP)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow behaves like the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_INITIAL_URL_PATH = "initialUrlPath"
        private const val FRAGMENT_TAG_HELP = "helpFragment"

        fun start(fromActivity: Activity, initialUrlPath: String) {
            val intent = Intent(fromActivity, HelpActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_URL_PATH, initialUrlPath)
            }
            fromActivity.startActivity(intent)
        }
    }
}
