/*
 * Shows a loan account's overview screen, built with Compose inside a fragment. onAttach reads the
 * account id from the arguments, and the view model factory needs that id, so the view model must
 * not be reached before attach. Render follows the view model's state: it shows a centred spinner
 * while loading. For the dashboard it shows the state's question and lays out the list of view
 * states, with each type mapped to its widget. Button clicks go back to the view model in a
 * coroutine on the fragment's lifecycle scope.
 */
package ynab.overview.tabs.accounts.loan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.buttons.primaryButtonColors
import app.buttons.secondaryButtonColors
import callouts.CalloutView as Callout
import app.loan.progress.LoanAccountProgressChart as PieChart
import dialogs.showQuestion
import app.navigation.NavigationManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.keys.AppColors as Colors
import app.keys.TextStyles
import compose.composeView
import ynab.shared_library_ui.compose.viewstates.ButtonView
import ynab.shared_library_ui.compose.viewstates.HeaderLabel
import ynab.shared_library_ui.compose.viewstates.LabelValueView
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelValueActionViewState
import ynab.sharedlibrary.v8.LoanAccountProgressChartViewState
import ynab.sharedlibrary.v8.SelectionHelpLinkViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.uicomponents.util.YnabDivider
import ynab.uicomponents.viewmodels.assistedViewModel

class LoanOverviewFragment : LoanOverviewFragmentBase() {

    @Inject
    lateinit var viewModelFactory: LoanOverviewViewModelFactory

    @Inject
    lateinit var helper: NavigationManager

    /**
     * Set only in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var accountId: String

    /**
     * The delegate calls the factory on first access with the current accountId, so that first
     * access must come after injection and onAttach.
     */
    private val viewModel: LoanOverviewViewModel by assistedViewModel { viewModelFactory.createViewModel(accountId) }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each !! throws NullPointerException if there are no arguments or the "accountId" entry
        // is missing or null, so the fragment cannot start without it.
        accountId = arguments!!.getString("accountId")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeView {
            ProvideIndicationAndRippleTheme {
                Render()
            }
        }
    }

    @Composable
    private fun RenderDashboard(data: List<ViewState>) {
        // Everything scrolls as one column, with items centred horizontally and 20dp of space
        // below the last item.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The index is kept so each item can look at its neighbours, for button padding and
            // the choice of divider.
            data.forEachIndexed { index, it ->
                when (it) {
                    is HeaderLabelViewState -> {
                        // A header is framed by full-width dividers above and below.
                        YnabDivider()
                        HeaderLabel(
                            it,
                            color = colorResource(Colors.headerText),
                            padding = PaddingValues(
                                start = 16.dp,
                                top = 22.dp,
                                end = 16.dp,
                                bottom = 12.dp
                            ),
                            textStyle = TextStyles.header
                        )
                        YnabDivider()
                    }
                    is EvviNiaState -> {
                        // The help action is ignored here, so tapping help on this callout does
                        // nothing.
                        Callout(
                            viewState = it,
                            modifier = Modifier
                                .background(colorResource(Colors.cardBackground))
                                .padding(8.dp),
                            onHelpAction = { _, _, _ -> },
                        )
                    }
                    is ButtonViewState -> {
                        // Top padding depends on neighbours: in [label, button, button] both
                        // buttons touch another button and get 0dp on top, while a lone button
                        // gets 8dp.
                        ButtonView(
                            buttonViewState = it,
                            onButtonClick = { _, action ->
                                lifecycleScope.launch {
                                    // requireActivity runs when the coroutine starts and throws
                                    // IllegalStateException if the fragment is no longer attached
                                    // by then.
                                    viewModel.onButtonClick(action, requireActivity())
                                }
                            },
                            modifier = Modifier
                                .background(colorResource(Colors.cardBackground))
                                .fillMaxWidth()
                                .padding(
                                    start = 8.dp,
                                    top = if (data.hasAdjacentButton(index)) 0.dp else 8.dp,
                                    end = 8.dp,
                                    bottom = 8.dp
                                ),
                            colors = when (it.actionDescriptor) {
                                // Help and LoanOverviewEditTarget buttons use the secondary
                                // colours, and every other descriptor uses the primary colours.
                                ViewStateModelActionDescriptor.Help,
                                ViewStateModelActionDescriptor.LoanOverviewEditTarget -> secondaryButtonColors()
                                else -> primaryButtonColors()
                            }
                        )
                    }
                    is LabelValueActionViewState -> {
                        LabelValueView(it)
                        // Divider rule: if the next item is also a label-value row, an inset
                        // divider starts at 16dp. If this is the last item, a full-width divider
                        // follows. Otherwise no divider is drawn, and the next item brings its own
                        // framing.
                        val nextItem = data.elementAtOrNull(index + 1)
                        if (nextItem is LabelValueActionViewState) {
                            YnabDivider(Modifier.padding(start = 16.dp))
                        } else if (nextItem == null) {
                            YnabDivider()
                        }
                    }
                    is LoanAccountProgressChartViewState -> PieChart(it, {})
                    is SelectionHelpLinkViewState -> {
                    }
                    else -> Unit
                }
            }
        }
    }

    // A button next to another button drops its top padding.
    @Composable
    private fun List<ViewState>.hasAdjacentButton(position: Int): Boolean =
        getOrNull(position - 1) is ButtonViewState || getOrNull(position + 1) is ButtonViewState

    /**
     * Only the Loading and Dashboard states are handled.
     */
    @Composable
    private fun Render() {
        // Collection runs only while the lifecycle is at least STARTED, and each new state value
        // recomposes this when.
        when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
            is LoanPlannerState.Loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        color = colorResource(Colors.spinner),
                    )
                }
            }
            is LoanPlannerState.Dashboard -> {
                // The effect is keyed on the question, so it runs again only when the question
                // changes and not on every recomposition.
                LaunchedEffect(state.question) {
                    showQuestion(state.question)
                }
                RenderDashboard(data = state.activity)
            }
        }
    }

    /**
     * Empty companion with no members of its own.
     */
    companion object
}
