/*
 * Shows a number keypad for entering a target amount and returns the submitted value to the
 * requesting screen through a fragment result. Key presses go to the view model as actions, and
 * its view state fills the primary text with the formatted amount. An AmountSubmitted effect
 * stores the amount under the request key from the navigation arguments, then navigates up.
 * Callers read the value back with getResult.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ynab.app.databinding.FragmentSetGoalAmountBinding
import javax.inject.Inject
import app.keypad.bindKeypad
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.util.autoCleared

@AndroidEntryPoint
class SetTargetAmountFragment : SetTargetAmountFragmentBase() {

    @Inject
    lateinit var viewModelFactory: SetTargetAmountViewModelFactory

    private val navArgs: SetTargetAmountFragmentArgs by navArgs()

    private var binding: FragmentSetGoalAmountBinding by autoCleared()

    /**
     * The injected factory builds the view model, seeded with navArgs.initialAmount; the cast is
     * unchecked because the provider asks for a generic type.
     */
    private val viewModel: SetTargetAmountViewModel by viewModels<SetTargetAmountViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(navArgs.initialAmount) as T
            }
        }
    }

    private fun configureEffectHandling() {
        viewModel.effects.collectInFragment(this) { effect ->
            when (effect) {
                is SetTargetAmountEffect.AmountSubmitted -> {
                    // The result is posted before navigating up, keyed by navArgs.requestKey, so
                    // only the listener registered for that key receives it.
                    setFragmentResult(navArgs.requestKey, bundleOf(RESULT_AMOUNT to effect.amount))
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        configureEffectHandling()
        binding = FragmentSetGoalAmountBinding.inflate(inflater, container, false)
        with(binding) {
            bindKeypad(numberKeypad) { keypadKey ->
                viewModel.dispatch(SetTargetAmountAction.KeypadAction(keypadKey))
            }
            // Inside with(binding), this refers to the binding, so the fragment is named
            // explicitly as the collecting owner.
            viewModel.viewState.collectInFragment(this@SetTargetAmountFragment) { viewState ->
                primaryText.setText(viewState.formattedAmount)
            }
        }
        return binding.root
    }

    companion object {

        private const val RESULT_AMOUNT: String = "result"

        /**
         * Reads the amount stored under RESULT_AMOUNT; Bundle.getLong returns 0 when the key is
         * absent.
         */
        fun getResult(bundle: Bundle): Long = bundle.getLong(RESULT_AMOUNT)
    }
}
