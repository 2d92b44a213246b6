package ynab.family

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

/**
 * The family settings entry, the start of the family navigation graph (FamilyViewIds
 * .pagerWizardSettings): it asks the shared library whether the welcome screen is still due and
 * goes on to it or to the member list, leaving itself off the back stack.
 */
class SettingsFragment : SettingsFragmentBase() {
    internal lateinit var getShouldShowWelcomeScreenUseCase: GetShouldShowWelcomeScreenUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            val showWelcome = getShouldShowWelcomeScreenUseCase.execute()
            findNavController().navigate(
                if (showWelcome) R.id.actionSettingsToWelcome else R.id.actionSettingsToMemberList
            )
        }
    }
}
