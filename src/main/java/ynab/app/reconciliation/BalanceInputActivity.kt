/*
 * Hosts a keypad screen where the user types an account balance. Keypad presses, sign toggles,
 * pastes and the menu Done go to BalanceInputViewModel, and the screen is redrawn from its state
 * flow. When a state arrives marked finished, the activity returns its amount as a RESULT_OK
 * extra, while the toolbar home button cancels. Showing the keypad starts a pulsing divider and
 * enables the back callback, so back first hides the keypad, and hiding reverses both. The binding
 * exists only from onCreate to onDestroy.
 */
package ynab.app.reconciliation

import app.amount.ClipboardDelegate
import app.amount.setClipboardDelegate
import android.app.Activity
import android.content.Intent
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.transition.TransitionManager
import app.binding.KeypadScreenBinding
import app.keys.AppColors
import com.google.android.material.transition.MaterialSharedAxis as KeypadTransition
import ynab.app.StringIds2
import ynab.app.StyleIds
import ynab.app.ViewIds
import ynab.uicomponents.util.configureToolbar
import ynab.app.reconciliation.BalanceInputViewAction.Done
import ynab.app.reconciliation.BalanceInputViewAction.Input
import ynab.app.reconciliation.BalanceInputViewAction.Paste
import ynab.lifecycle.collectInActivity
import ynab.uicomponents.rows.ToggleSwitch
import ynab.utils.openUrl

/**
 * Activity where the user enters an account's balance for reconciliation.
 */
class BalanceInputActivity : AccountSection() {
    /**
     * Set in onCreate and cleared in onDestroy, so requireBinding throws if called outside that
     * window.
     */
    private var binding: KeypadScreenBinding? = null
    /**
     * Non-null only while the divider pulse runs; startPulse checks it so a second animator is
     * never started on top of the first.
     */
    private var pulseAnimator: ObjectAnimator? = null
    private val viewModel: BalanceInputViewModel by viewModels()
    /**
     * Starts disabled and is enabled by showKeypad and disabled by hideKeypad, so back pressed
     * while the keypad is visible only hides it.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (requireBinding().keypad.visibility == View.VISIBLE) {
                hideKeypad()
            } else {
                setResult(Activity.RESULT_CANCELED)
                this@BalanceInputActivity.onBackPressed()
            }
        }
    }
    private fun requireBinding(): KeypadScreenBinding = binding!!

    /**
     * Cancels and forgets the animator so the next startPulse builds a fresh one, then hides the
     * divider again.
     */
    private fun stopPulse() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        requireBinding().divider.clearAnimation()
        requireBinding().divider.visibility = View.INVISIBLE
    }

    private fun hideKeypad() {
        stopPulse()
        // The delayed transition has to begin before the visibility change, or the keypad
        // disappears without animation.
        TransitionManager.beginDelayedTransition(requireBinding().root, KeypadTransition(1, false))
        requireBinding().keypad.visibility = View.GONE
        backCallback.isEnabled = false
    }

    /**
     * The amount is stored under BALANCE_RESULT_KEY, and callers read it back with
     * getBalanceResult.
     */
    private fun finishWithBalance(amount: Long) {
        setResult(Activity.RESULT_OK, Intent().putExtra(BALANCE_RESULT_KEY, amount))
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(requireBinding().toolbar)
        supportActionBar?.configureToolbar()
        // The title comes from the account name extra set by createIntent; a missing extra gives a
        // null title.
        title = intent.getStringExtra(NAME_KEY)
    }

    private fun startPulse() {
        // Returns early when a pulse is already running, so showKeypad followed by startPulse
        // still leaves only one animator.
        if (pulseAnimator != null) return
        requireBinding().divider.visibility = View.VISIBLE
        // Alpha over each 1260 ms cycle: it fades in by 126 ms, stays opaque until 630 ms, fades
        // out by 756 ms, then stays invisible for 504 ms before repeating.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            requireBinding().divider,
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 1f),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1260L
            start()
        }
    }

    private fun showKeypad() {
        startPulse()
        TransitionManager.beginDelayedTransition(requireBinding().root, KeypadTransition(1, true))
        requireBinding().keypad.visibility = View.VISIBLE
        backCallback.isEnabled = true
    }

    private fun openHelpUrl() {
        val helpUrl = Uri.parse("https://support.app.example/en_us/reconciling-accounts-a-guide-BJFE3fHys")
        openUrl(helpUrl)
    }

    /**
     * Picks the inflow or outflow color from the state's sign and shows the entry's formatted text
     * in it.
     */
    private fun renderInput(state: BalanceInputViewState) {
        val amountColor = getColor(if (state.isInflow) {
            AppColors.inflowAmount
        } else {
            AppColors.outflowAmount
        })
        requireBinding().valueText.setTextColor(amountColor)
        requireBinding().valueText.text = state.formattedAmount
    }

    /**
     * Runs for every state emission; a state with isFinished set ends the activity and returns
     * that state's amount.
     */
    private fun updateState(viewState: BalanceInputViewState) {
        renderInput(viewState)
        if (viewState.isFinished) {
            finishWithBalance(viewState.amount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KeypadScreenBinding.inflate(layoutInflater, null, false)
        setContentView(requireBinding().root)
        setupToolbar()

        requireBinding().keypad.setDoneButtonText(StringIds2.doneButton)
        // Pasted text goes to the view model as a Paste action, and a copy request is answered
        // synchronously from the current state value's clipboard-formatted amount.
        requireBinding().valueText.setClipboardDelegate(object : ClipboardDelegate {
            override fun onPaste(clipboardEntry: String) {
                viewModel.handle(Paste(clipboardEntry))
            }

            override fun requestAmount(sendAmount: (String) -> Unit) {
                sendAmount(viewModel.state.value.formattedAmountForClipboard)
            }
        })

        requireBinding().valueText.setOnClickListener {
            showKeypad()
        }

        requireBinding().titleText.setOnClickListener{
            openHelpUrl()
        }

        // The screen opens with the keypad shown, so entry starts right away and the back callback
        // is enabled from the start.
        showKeypad()
        startPulse()

        // Compose draws only the sign toggle; flipping it sends SignChanged with the new checked
        // value.
        requireBinding().composeView.setContent {
            val viewState by viewModel.state.collectAsStateWithLifecycle()
            ToggleSwitch(checked = viewState.isInflow, onCheckedChange = { checked ->
                viewModel.handle(Input(BalanceInputAction.SignChanged(checked)))
            })
        }
        //Collect the keypad events to update the view model state.
        requireBinding().keypad.events
            .collectInActivity(this) { event ->
                viewModel.handle(Input(BalanceInputAction.KeypadEvent(event)))
            }
        // StateFlow delivers its current value on collection, so the initial balance is rendered
        // through updateState too.
        viewModel.state
            .collectInActivity(this, collector = this::updateState)

        //Back logic
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(StyleIds.balanceInputMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops the pulse and drops the binding; any later requireBinding call throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        pulseAnimator?.cancel()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Done does not finish here; it marks the view model state finished, and updateState
            // then returns the result.
            ViewIds.doneMenuItem -> {
                viewModel.handle(Done)
                return true
            }

            // The toolbar up button cancels without returning a balance.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * ID_KEY and TYPE_KEY use the same strings as the keys BalanceInputViewModel reads from its
     * SavedStateHandle.
     */
    companion object {
        private const val NAME_KEY = "name"
        private const val BALANCE_RESULT_KEY = "balance_result"
        private const val ID_KEY = "id"
        private const val TYPE_KEY = "type"

        /**
         * Returns 0 when the extra is absent, so a cancelled result and a zero balance look the
         * same here; only the result code tells them apart.
         */
        fun getBalanceResult(intent: Intent): Long {
            return intent.getLongExtra(BALANCE_RESULT_KEY, 0L)
        }

        /**
         * The type may be null here, but the view model needs a raw value that AccountType can
         * resolve.
         */
        fun createIntent(activity: Activity, accountName: String, accountId: String, accountType: String?) : Intent {
            return Intent(activity, BalanceInputActivity::class.java).putExtra(NAME_KEY, accountName)
                .putExtra(ID_KEY, accountId)
                .putExtra(TYPE_KEY, accountType)
        }
    }
}
