/*
 * Full-screen activity asking the user to agree to an updated privacy policy. Back presses are
 * swallowed, so it closes only through finish(): after the view model emits PolicyAccepted, or
 * when onResume finds that agreement is no longer required. The Compose UI forwards every action
 * to the view model's handle.
 */
package ynab.privacypolicy.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.privacypolicy.PolicyAgreementSync
import ynab.lifecycle.collectInActivity
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

@AndroidEntryPoint
class PrivacyPolicyUpdateActivity : HiltPrivacyPolicyUpdateActivity() {

    @Inject
    lateinit var checker: PolicyAgreementSync

    private val viewModel by viewModels<PrivacyPolicyUpdateViewModel>()

    /**
     * Enabled from construction and consumes each back press without acting, so back cannot
     * dismiss the screen.
     */
    class BackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Intentionally Empty
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackCallback())

        viewModel.eventFlow
            .collectInActivity(this) { event ->
                when (event) {
                    PolicyEvent.PolicyAccepted -> finish()
                }
            }

        // The ComposeView is built in code and becomes the whole content view.
        ComposeView(this)
            .apply {
                setContent {
                    ProvideIndicationAndRippleTheme {
                        PrivacyPolicyUpdate(onAction = viewModel::handle)
                    }
                }
            }.also {
                setContentView(it)
            }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so an agreement recorded or made unnecessary while the activity
        // was in the background still closes it; lifecycleScope cancels the check if the activity
        // is destroyed.
        lifecycleScope.launch {
            if (!checker.isAgreementRequired()) {
                // The user has either already agreed to the policy, or they no longer need to agree to the updated policy.
                finish()
            }
        }
    }
}
