package ynab.overview.tabs.accounts

import androidx.fragment.app.Fragment

/** Producer that simply returns the fragment as the owner used to get its ViewModel. */
class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the instance given at construction, never another owner.
     */
    override fun invoke(): Fragment = fragment
}
