package ui

import androidx.appcompat.app.AppCompatActivity
import ynab.uicomponents.util.configureToolbar

/** Titles the activity's support action bar and gives it the app's up indicator. */
fun AppCompatActivity.setupActionBar(title: String) {
    supportActionBar?.apply {
        setTitle(title)
        configureToolbar()
    }
}
