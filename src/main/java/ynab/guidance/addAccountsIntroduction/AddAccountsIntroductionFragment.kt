/*
 * Hosts the add-accounts introduction screen in a Compose view and turns its outcomes into
 * activity exits. Screen taps and system back presses go to the view model as actions. The view
 * model answers with effects, which this fragment collects once its view exists. Both effects
 * finish the hosting activity, and completion first binds the navigation manager to that activity.
 */
package ynab.guidance.addAccountsIntroduction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import compose.composeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.NavigationManager
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

@AndroidEntryPoint
internal class AddAccountsIntroductionFragment : HiltAddAccountsIntroductionFragment() {
    @Inject
    lateinit var navigationHub: NavigationManager

    private val viewModel: AddAccountsIntroductionViewModel by viewModels()

    /**
     * Enabled from creation, so each system back press goes to the view model as BackPressed
     * instead of popping or finishing directly.
     */
    private val backPressCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            viewModel.handle(AddAccountsIntroductionAction.BackPressed)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle, so it is removed once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeView {
        ProvideIndicationAndRippleTheme {
            AddAccountsIntroductionScreen(
                onAction = viewModel::handle,
                modifier = Modifier.background(colorResource(AppColors.background)),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.effects.collectInFragment(this) { effect -> handleEffect(effect) }
    }

    private fun handleEffect(effect: AddAccountsIntroductionEffect) = when (effect) {
        AddAccountsIntroductionEffect.CancelAddAccountsIntro -> requireActivity().finish()
        AddAccountsIntroductionEffect.CompleteAddAccountsIntro -> {
            navigationHub.bind(requireActivity())
            requireActivity().finish()
        }
    }
}
