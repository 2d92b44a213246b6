/*
 * Supplies the loan planner pager with one page per LoanPlannerTab entry, in enum order. Titles
 * come from string resources. Each page is a new fragment that receives the account id under the
 * accountId key. Only the visible page is resumed because of
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package ynab.overview.tabs.accounts.loan

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ynab.app.StringIds2

class LoanPlannerPagerAdapter(
    fragmentManager: FragmentManager,
    private val args: LoanPlannerFragmentArgs,
    private val resources: Resources,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return LoanPlannerTab.entries.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position maps to a tab by its ordinal, so reordering the enum reorders the pages. A
        // position outside the entries throws.
        val tab = LoanPlannerTab.entries[position]
        return when (tab) {
            LoanPlannerTab.OVERVIEW -> resources.getString(StringIds2.overview)
            LoanPlannerTab.ACTIVITY -> resources.getString(StringIds2.activity)
        }
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a new
     * fragment and Bundle are built per page.
     */
    override fun getItem(position: Int): Fragment {
        val tab = LoanPlannerTab.entries[position]
        return when (tab) {
            LoanPlannerTab.OVERVIEW ->
                LoanOverviewFragment().apply {
                    arguments = Bundle().apply {
                        putString("accountId", args.account.id)
                    }
                }
            LoanPlannerTab.ACTIVITY ->
                LoanAccountDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("accountId", args.account.id)
                    }
                }
        }
    }
}
