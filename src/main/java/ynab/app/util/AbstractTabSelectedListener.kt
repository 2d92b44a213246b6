/*
 * Lets tab listeners override only onTabSelected; unselected and reselected tab events are
 * ignored.
 */
package ynab.app.util

import com.google.android.material.tabs.TabLayout

abstract class AbstractTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
