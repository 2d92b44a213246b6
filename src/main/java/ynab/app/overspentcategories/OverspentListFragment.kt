/*
 * Shows the month's overspent categories as a Compose list inside a fragment, keeps the screen
 * title in step with the list, and runs a cover-overspending flow. A tap on a row goes to the view
 * model, whose event flow opens the category chooser for that category. The chooser's answer
 * returns through a navigation result under CATEGORY_REQUEST_KEY and goes back to the view model
 * as a coverage or clear action. A money-moved event then plays toasts over the fragment's root
 * container. The toaster is created in onViewCreated and is shared by the event handler and the
 * dialog launcher.
 */
package ynab.app.overspentcategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.currency.CurrencyFormatter
import app.navigation.navigateSafely
import java.time.YearMonth
import javax.inject.Inject
import ui.fragment.observeNavResult
import ui.fragment.setTitle
import ynab.app.R
import ynab.app.ToastAnimator
import ynab.app.edit.CategoryChooserFragment
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class OverspentListFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: OverspentViewModelFactory

    @Inject
    lateinit var amountFormatter: () -> CurrencyFormatter

    private val viewModel: OverspentViewModel by ViewModelLazy(
        OverspentViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The month comes from the host activity, so this fragment can only be hosted
                    // by OverspentActivity; any other host makes the cast throw when the view
                    // model is first used.
                    return viewModelFactory.createViewModel((requireActivity() as OverspentActivity).yearMonth) as T
                }
            }
        }
    )

    private lateinit var toaster: ToastAnimator

    @Composable
    private fun renderContent() {
        // Collecting with lifecycle awareness stops state updates while the fragment is below
        // STARTED.
        when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
            is OverspentState.Loaded -> renderCategories(categories = state.categories)
            OverspentState.Loading -> renderPlaceholder()
        }
    }

    @Composable
    private fun renderCategories(categories: List<OverspentCategory>) {
        // SideEffect runs after every successful composition, so the title tracks the current list
        // size.
        SideEffect { showToast(categories) }
        CategoryList(categories = categories, onClick = { category -> viewModel.onAction(OverspentAction.SelectOverspentCategory(category)) })
    }

    @Composable
    private fun renderPlaceholder() {
        SideEffect { showToast(null) }
    }

    /**
     * Despite its name, this only sets the screen title. While loading (null list) it shows the
     * plain screen title; an empty list shows the no-overspent text; with 3 categories it shows
     * the plural string with quantity 3 and the number 3 as its argument.
     */
    private fun showToast(overspentCategories: List<OverspentCategory>?) {
        val numOverspent = overspentCategories?.size
        val text = when {
            numOverspent == null -> getString(R.string.overspent_screen_title)
            numOverspent == 0 -> getString(R.string.no_overspent_category)
            else -> resources.getQuantityString(R.plurals.num_categories_overspent, numOverspent, numOverspent)
        }
        setTitle(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result is tied to this destination's id and the same request key used when opening
        // the chooser; without the match, the answer would never arrive here.
        observeNavResult<CategoryChooserFragment.Result>(findNavController().currentBackStackEntry!!.destination.id, CATEGORY_REQUEST_KEY) {
            when (it) {
                CategoryChooserFragment.Result.Canceled -> viewModel.onAction(OverspentAction.ClearSelection)
                is CategoryChooserFragment.Result.Selected -> viewModel.onAction(OverspentAction.SelectCoverageCategory(it.selection.first()))
            }
        }

        viewModel.eventFlow.collectInFragment(this) { event ->
            when (event) {
                is OverspentCategoryAction.SelectedOverspentCategory -> event.category?.let {
                    showCoverOverspendingDialog(category = it, yearMonth = event.hackYearMonth)
                }
                is OverspentCategoryAction.MovedMoney -> {
                    // If the fragment is no longer attached, there is no view to play toasts in,
                    // so the event is dropped.
                    val hostActivity = activity ?: return@collectInFragment
                    toaster.playToasts(hostActivity.findViewById<ViewGroup>(R.id.root), event.editResult)
                }
            }
        }

        return FrameLayout(requireContext()).apply {
            // This id is what the MovedMoney branch looks up through the activity to find the
            // container for the toasts.
            id = R.id.root
            addView(ComposeView(requireContext()).apply {
                setContent {
                    // Ties disposal of the composition to the fragment view's lifecycle rather
                    // than to window detachment.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    ProvideIndicationAndRippleTheme {
                        renderContent()
                    }
                }
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built with the application context; the formatter provider is invoked once here.
        toaster = ToastAnimator(requireActivity().applicationContext, amountFormatter())
    }

    private fun showCoverOverspendingDialog(category: OverspentCategory, yearMonth: YearMonth) {
        // Pending toasts are cancelled so they do not keep playing while the chooser is open.
        toaster.cancelAll()
        val action = OverspentListDirections.actionToCategoryChooser(
            CategoryChooserFragment.Configuration.CoverOverspending(currentMonth = yearMonth, overspentCategory = category),
            CATEGORY_REQUEST_KEY
        )
        findNavController().navigateSafely(action)
    }

    companion object {
        private const val CATEGORY_REQUEST_KEY = "REQUEST_KEY_CATEGORY"
    }
}
