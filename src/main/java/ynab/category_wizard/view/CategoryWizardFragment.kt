/*
 * Hosts the category wizard by drawing the view model's current state as a composable screen and
 * passing every screen action and system back press to the view model. Results flow the other way
 * through the view model's event flow. Each outcome event becomes a CategoryWizardResult, which is
 * sent as a fragment result so that code outside this fragment can react.
 */
package ynab.category_wizard.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ynab.category_wizard.CategoryWizardResult
import ynab.category_wizard.presentation.CategoryWizardViewModel
import ynab.category_wizard.presentation.QuestionnaireOutcome
import ynab.category_wizard.presentation.WizardViewState
import ynab.lifecycle.collectInFragment

@AndroidEntryPoint
class CategoryWizardFragment() : CategoryWizardBaseFragment() {

    private val viewModel: CategoryWizardViewModel by viewModels()

    /**
     * Created enabled, so while it is registered it takes back presses away from the default
     * handling and hands them to the view model.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBack()
        }
    }

    @Composable
    override fun content() {
        val viewState: WizardViewState? by viewModel.viewState.collectAsStateWithLifecycle()

        // Nothing is drawn while the state is null, for example before the view model has produced
        // its first state.
        viewState?.let {
            CategoryWizardScreen(
                viewState = it,
                onRestart = viewModel::onRestart,
                onInputChanged = viewModel::onTextChanged,
                onNext = viewModel::onNext,
                onBack = viewModel::onBack,
                onOptionSelected = viewModel::onOptionSelected,
                onSkip = viewModel::onSkip,
                onLogOut = viewModel::onLogOut,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventFlow.collectInFragment(this) { event ->
            when (event) {
                QuestionnaireOutcome.Cancelled -> sendResult(CategoryWizardResult.Cancelled)
                QuestionnaireOutcome.Completed -> sendResult(CategoryWizardResult.Completed)
                QuestionnaireOutcome.LogOut -> sendResult(CategoryWizardResult.LogOut)
            }
        }
    }

    private fun sendResult(result: CategoryWizardResult) {
        // The result goes to the activity's fragment manager, so a listener must register there
        // under this request key, which is also the key of the result inside the bundle.
        requireActivity().supportFragmentManager.setFragmentResult(
            "category_wizard_result",
            bundleOf("category_wizard_result" to result)
        )
    }
}
