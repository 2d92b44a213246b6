package ynab.app.util

import com.google.android.material.tabs.TabLayout

/**
 * The other two callbacks are left empty, so subclasses implement only the remaining one.
 */
abstract class AbstractTabSelectedListener : TabLayout.d_2 {
    override fun b(tab: TabLayout.g_2) {
    }

    override fun c(tab: TabLayout.g_2) {
    }
}
