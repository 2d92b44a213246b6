/*
 * Runs the move-money screen. It builds its view model from the configuration in the navigation
 * arguments, draws the view model's UI state with Compose and forwards each user action back to
 * it. When the view model emits a destination, the fragment opens a category chooser and tags the
 * request with a from-side or to-side key. The chooser's results come back on the current back
 * stack entry under that key and are handed to the view model as a select action for the matching
 * side. The result listeners are set up in onCreateView, before events are collected in
 * onViewCreated.
 */
package ynab.app.movemoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.navigateSafely
import java.io.Serializable
import java.time.YearMonth
import javax.inject.Inject
import compose.composeView
import ui.fragment.observeNavResult
import ui.fragment.setTitle
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.keyboard.KeyboardUtils
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class MoveMoneyFragment : MoveMoneyFragmentBase() {

    @Inject
    lateinit var viewModelFactory: MoveMoneyViewModelFactory

    /**
     * The anonymous factory ignores the requested class and always returns createViewModel(), so
     * navArgs and the injected viewModelFactory must be ready the first time viewModel is read.
     * The instance lives in this fragment's viewModelStore.
     */
    private val viewModel: MoveMoneyViewModel by ViewModelLazy(
        MoveMoneyViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return createViewModel() as T
                }
            }
        }
    )

    private val navArgs: MoveMoneyFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The `!!` throws if there is no current entry. The destination id selects which entry's
        // results observeNavResult listens to.
        val navBackStackEntry = findNavController().currentBackStackEntry!!
        val navBackStackId = navBackStackEntry.destination.id

        // The from and to results share one back stack entry, so only the request key tells them
        // apart.
        observeNavResult(navBackStackId, REQUEST_KEY_FROM_CATEGORY) { result: CategoryChooserFragment.Result ->
            handleFromCategoryResult(result)
        }

        observeNavResult(navBackStackId, REQUEST_KEY_TO_CATEGORY) { result: CategoryChooserFragment.Result ->
            handleToCategoryResult(result)
        }

        return composeView {
            val state = viewModel.uiState.collectAsStateWithLifecycle()

            // Keyed on the resource id, so the title is set again only when screenTitleRes
            // changes, not on every state emission.
            LaunchedEffect(state.value.screenTitleRes) {
                setTitle(getString(state.value.screenTitleRes))
            }

            ProvideIndicationAndRippleTheme {
                MoveMoneyScreen(viewState = state.value, onAction = { viewModel.handle(it) })
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including a return from the chooser. `activity!!` throws if the
        // fragment has no activity.
        KeyboardUtils.hideKeyboard(activity!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The when covers exactly the two destination types. The chosen key is sent with the
        // navigation and later picks the matching result handler.
        viewModel.events.collectInFragment(this) { destination ->
            val requestKey = when (destination) {
                is MoveMoneyDestination.FromCategoryDestination -> REQUEST_KEY_FROM_CATEGORY
                is MoveMoneyDestination.ToCategoryDestination -> REQUEST_KEY_TO_CATEGORY
            }

            navigateToMoveMoney(
                budgetMonth = destination.budgetMonth,
                preselectedCategory = destination.preselected,
                disabledCategory = destination.disabled,
                requestKey = requestKey,
            )
        }
    }

    private fun navigateToMoveMoney(
        budgetMonth: YearMonth,
        preselectedCategory: SelectableCategory?,
        disabledCategory: SelectableCategory?,
        requestKey: String,
    ) {
        val configuration = CategoryChooserFragment.Configuration.MoveMoney(
            currentMonth = budgetMonth,
            disabledCategory = disabledCategory,
            preselectedCategory = preselectedCategory,
        )
        findNavController().navigateSafely(
            MoveMoneyDirections.actionMoveMoneyToCategoryChooser(
                configuration = configuration,
                requestKey = requestKey
            )
        )
    }

    /**
     * Reads navArgs.configuration, so it is called through the lazy viewModel rather than at
     * construction time.
     */
    private fun createViewModel(): MoveMoneyViewModel {
        val config = navArgs.configuration
        return viewModelFactory.create(config)
    }

    private fun handleFromCategoryResult(result: CategoryChooserFragment.Result) {
        when (result) {
            is CategoryChooserFragment.Result.Selected -> {
                // single() throws unless the selection holds exactly one id.
                val selectedCategoryId = result.selection.single()
                viewModel.handle(MoveMoneyAction.SelectFromCategory(selectedCategoryId))
            }

            // Cancel leaves the current selection unchanged.
            CategoryChooserFragment.Result.Canceled -> {
                /* no-op */
            }
        }
    }

    private fun handleToCategoryResult(result: CategoryChooserFragment.Result) {
        when (result) {
            is CategoryChooserFragment.Result.Selected -> {
                val selectedCategoryId = result.selection.single()
                viewModel.handle(MoveMoneyAction.SelectToCategory(selectedCategoryId))
            }

            CategoryChooserFragment.Result.Canceled -> {
                /* no-op */
            }
        }
    }

    /**
     * Serializable so it can travel as a navigation argument. When overrideTitleRes is null, no
     * override is given.
     */
    class Configuration(
        val initialData: InitialData,
        val month: YearMonth,
        @StringRes val overrideTitleRes: Int? = null
    ) : Serializable

    sealed interface InitialData : Serializable {
        val overrideAmount: Long?

        data class MoveFromReadyToAssign(
            val toCategory: SelectableCategory,
            override val overrideAmount: Long? = null
        ) : InitialData

        /**
         * Its overrideAmount is always null. Only MoveFromReadyToAssign lets a caller supply one.
         */
        data class MoveToReadyToAssign(
            val fromCategory: SelectableCategory?
        ) : InitialData {
            override val overrideAmount: Long? = null
        }
    }

    companion object {
        /**
         * The two keys must differ, or from and to results would reach both handlers.
         */
        private const val REQUEST_KEY_FROM_CATEGORY = "requestKeyFromCategory"
        private const val REQUEST_KEY_TO_CATEGORY = "requestKeyToCategory"
    }
}
