/*
 * Hosts the goal-type selection screen: it builds the view model, renders the list in Compose and
 * reacts to what the view model emits. The view model is given the goal edit flow's state and its
 * refresh callback, so a chosen type feeds back into the flow that the goal-editing graph shares.
 * View state drives both the composed list and the toolbar title. Effects are collected separately
 * to open links.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import compose.composeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.fragment.setTitle
import ynab.app.R
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.utils.openUri

@AndroidEntryPoint
class SelectGoalTypeFragment : SelectGoalTypeFragmentBase() {

    private val navArgs by navArgs<SelectGoalTypeFragmentArgs>()

    @Inject
    lateinit var assistedViewModelFactory: SelectGoalTypeViewModelFactory

    /**
     * Scoped to the navigation_goal_edit graph, so every screen in that graph shares this
     * instance.
     */
    private val goalEditFlowViewModel: GoalEditFlowViewModel by hiltNavGraphViewModels(R.id.navigation_goal_edit)
    private val viewModel: SelectGoalTypeViewModel by ViewModelLazy(
        SelectGoalTypeViewModel::class,
        { viewModelStore },
        {
            // ViewModelLazy reuses the instance already in the fragment's store, so this factory
            // runs only when the store has none.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return createViewModel() as T
                }
            }
        }
    )

    /**
     * Runs on first access to viewModel, in onCreateView, after Hilt has injected
     * assistedViewModelFactory during attach.
     */
    private fun createViewModel(): SelectGoalTypeViewModel {
        return assistedViewModelFactory.create(
            goalEditFlowState = goalEditFlowViewModel.stateFlow,
            notifyTypeChanged = goalEditFlowViewModel::refresh
        )
    }

    @Composable
    private fun Render() {
        SelectGoalTypeList(
            viewState = viewModel.viewState.collectAsStateWithLifecycle().value,
            onAction = viewModel::handle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A null title leaves the current toolbar title unchanged.
        viewModel.viewState.collectInFragment(this) { viewState ->
            viewState.title?.let { setTitle(it) }
        }

        viewModel.effectFlow.collectInFragment(this) { effect ->
            when (effect) {
                is SelectGoalTypeEffect.OpenUrl -> {
                    val uri = Uri.parse(effect.url)
                    openUri(uri)
                }
            }
        }

        return composeView {
            ProvideIndicationAndRippleTheme {
                Render()
            }
        }
    }
}
