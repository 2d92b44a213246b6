/*
 * Supplies a RecentMovesFragment for each tab name, titled with that name. Only the visible page
 * is resumed.
 */
package ynab.app.moneymoves

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RecentMovesPagerAdapter(
    fragmentManager: FragmentManager,
    val tabNames: List<String>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabNames.size
    override fun getPageTitle(position: Int): CharSequence = tabNames[position]
    /**
     * Each page's fragment is created from its tab name.
     */
    override fun getItem(position: Int): Fragment = RecentMovesFragment.newInstance(tabNames[position])
}
