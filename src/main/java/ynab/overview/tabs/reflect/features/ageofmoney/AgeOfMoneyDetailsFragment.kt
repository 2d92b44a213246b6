package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ynab.app.ViewIds
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.uicomponents.viewmodels.assistedViewModel

/**
 * Fragment to show details for Age of Money.
 */
@AndroidEntryPoint
class AgeOfMoneyDetailsFragment : AgeOfMoneyDetailsFragmentBase() {

    /**
     * Set by Hilt on attach; lateinit throws if read before injection.
     */
    @Inject
    lateinit var ageOfMoneyDetailsViewModelFactory: AgeOfMoneyViewModelFactory

    /**
     * Scoped to the reflect nav graph, so sibling screens in that graph share one repository
     * instance.
     */
    private val reflectionsRepositoryLazy = hiltNavGraphViewModels<ReflectionsRepository>(ViewIds.reflectNavGraph)

    private val reflectionsRepository get() = reflectionsRepositoryLazy.value

    // Scoped to the nav graph's back stack entry, built by the assisted factory.
    private val viewModelLazy =
        assistedViewModel<AgeOfMoneyDetailsViewModel>({
            // Throws if the reflect graph is not on the back stack.
            findNavController().getBackStackEntry(ViewIds.reflectNavGraph)
        }) {
            ageOfMoneyDetailsViewModelFactory.create(reflectionsRepository)
        }

    val viewModel get() = viewModelLazy.value

    @Composable
    override fun content() {
        // Collection pauses below STARTED; month taps become SelectMonth actions.
        AgeOfMoneyCard(
            cardViewState = viewModel.viewState.collectAsStateWithLifecycle().value,
            onMonthTapped = { month -> viewModel.onAction(AgeOfMoneyAction.SelectMonth(month)) },
        )
    }
}
