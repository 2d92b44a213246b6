/*
 * Shows the reflections overview screen in Compose, where three card states collected from a view
 * model drive OverviewContent and tapping a card opens its detail screen. The view model and its
 * repository live in the reflections navigation graph, so they outlive this fragment while that
 * graph stays on the back stack. Reselecting the tab scrolls the content to the top, and
 * destroying the view replaces two chart job pools.
 */
package ynab.overview.tabs.reflect.features.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.jobs.ZoomJob
import com.github.mikephil.charting.utils.ObjectPool
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ui.fragment.viewLifecycleScope
import app.navigation.navigateSafely
import tabnavigation.NavigationHandler
import timber.log.Timber
import ynab.app.ViewIds
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.ui_utils.scrollToValueAdaptive

@AndroidEntryPoint
class ReflectionsOverviewFragment : ReflectionsOverviewFragmentBase(), NavigationHandler {

    @Inject
    lateinit var reflectionsOverviewViewModelFactory: ReflectionsOverviewViewModelFactory

    /**
     * Scoped to the reflections graph, so every fragment in that graph that asks for it gets the
     * same instance.
     */
    private val repository: ReflectionsRepository by hiltNavGraphViewModels(ViewIds.reflectionsNavGraph)

    /**
     * Stored in the graph's back stack entry rather than in this fragment. getBackStackEntry
     * throws if that graph is absent, and the first access must come after injection because the
     * factory below reads the injected field.
     */
    val viewModel: ReflectionsOverviewViewModel by ViewModelLazy(
        ReflectionsOverviewViewModel::class,
        { findNavController().getBackStackEntry(ViewIds.reflectionsNavGraph).viewModelStore },
        {
            // Ignores modelClass and always builds a ReflectionsOverviewViewModel from the
            // graph-scoped repository.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = createReflectionsViewModel() as T
            }
        }
    )

    // Each reselect emits a new object so the LaunchedEffect key changes every time
    private val reselectEvents = MutableSharedFlow<Any>()

    @Composable
    override fun content() {
        val ageOfMoneyCardViewState by viewModel.ageOfMoneyCardViewState.collectAsStateWithLifecycle()
        val netWorthCardViewState by viewModel.netWorthCardViewState.collectAsStateWithLifecycle()
        val spendingBreakdownCardViewState by viewModel.spendingBreakdownCardViewState.collectAsStateWithLifecycle()
        // Starts as null so the effect below does nothing on first composition; only a real
        // reselect gives it a value.
        val scrollToTop: Any? by reselectEvents.collectAsStateWithLifecycle(null)
        val context = LocalContext.current
        val scrollState = rememberScrollState()

        LaunchedEffect(scrollToTop) {
            if (scrollToTop == null) return@LaunchedEffect
            scrollState.scrollToValueAdaptive(context, 0)
        }

        OverviewContent(
            ageOfMoneyCardViewState = ageOfMoneyCardViewState,
            netWorthCardViewState = netWorthCardViewState,
            spendingBreakdownCardViewState = spendingBreakdownCardViewState,
            onAgeOfMoneyTapped = ::openAgeOfMoneyDetails,
            onNetWorthTapped = ::openNetWorthDetails,
            onSpendingBreakdownTapped = ::openSpendingBreakdownDetails,
            scrollState = scrollState,
            modifier = Modifier.fillMaxWidth()
        )
    }

    private fun createReflectionsViewModel() = reflectionsOverviewViewModelFactory.create(repository)

    override fun onDestroyView() {
        // Replaces the static fields of these classes with new instances through reflection
        resetStaticCaches()

        super.onDestroyView()
    }

    /**
     * The shared flow has no replay, so a reselect emitted while the content is not collecting is
     * dropped rather than applied later.
     */
    override fun onTabReselected() {
        viewLifecycleScope.launch {
            reselectEvents.emit(Any())
        }
    }

    /**
     * Each call installs new pools created with capacity 2 and a job built from null and zero
     * arguments, so objects held by the old pools are no longer reachable from these static
     * fields.
     */
    private fun resetStaticCaches() {
        try {
            MoveViewJob::class.java.getDeclaredField("pool").apply {
                isAccessible = true
            }.set(null, ObjectPool.create(2, MoveViewJob(null, 0f, 0f, null, null)))

            ZoomJob::class.java.getDeclaredField("pool").apply {
                isAccessible = true
            }.set(null, ObjectPool.create(2, ZoomJob(null, 0f, 0f, 0f, 0f, null, null, null)))
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    /**
     * The three tap handlers differ only in the direction they pass to navigateSafely.
     */
    private fun openAgeOfMoneyDetails() {
        findNavController().navigateSafely(OverviewNavigation.ageOfMoneyDestination())
    }

    private fun openNetWorthDetails() {
        findNavController().navigateSafely(OverviewNavigation.netWorthDestination())
    }

    private fun openSpendingBreakdownDetails() {
        findNavController().navigateSafely(OverviewNavigation.spendingBreakdownDestination())
    }
}
