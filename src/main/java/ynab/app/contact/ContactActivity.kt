/*
 * Lets the user type a message and send it as a help request, optionally including databases, then
 * shows a success or failure dialog. Clicks and text edits flow into ContactViewModel, and the
 * activity renders its state. Default unlocks the form, Sending locks it and changes the title,
 * and Submitted shows the dialog. Showing the dialog calls resultSubmitted, which sets the state
 * back to Default so the form is enabled again.
 */
package ynab.app.contact

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.binding.SwitchFormBinding
import app.ui.dialog.DialogBuilderFactory
import javax.inject.Inject
import reactivecircus.flowbinding.android.widget.textChanges
import ynab.uicomponents.util.configureToolbar
import ynab.app.StringIds2
import ynab.app.StyleIds
import ynab.app.UserSessionManager
import ynab.app.ViewIds
import ynab.app.util.getOrCreateFragment
import ynab.auth.StringResources
import ynab.keyboard.KeyboardUtils
import ynab.lifecycle.collectInActivity
import ynab.uicomponents.UiStringIds
import ynab.utils.trimText

class ContactActivity : ContactActivityBase() {
    private val viewModel: ContactViewModel by viewModels()
    /**
     * Null until onCreateOptionsMenu runs, so every use goes through ?. and does nothing before
     * the menu exists.
     */
    private var sendItem: MenuItem? = null
    private lateinit var binding: SwitchFormBinding

    /**
     * Dismiss only closes the dialog so the user can retry. Close also finishes the activity, if
     * the host is a ContactActivity.
     */
    class FailureDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return DialogBuilderFactory
                .createBuilder(activity!!)
                .setTitle(getString(StringIds2.contactErrorTitle))
                .setMessage(getString(StringIds2.contactErrorMessage))
                .setPositiveButton(getString(StringIds2.contactErrorDismiss), null)
                .setNegativeButton(getString(StringIds2.contactErrorClose)) { _, _ ->
                    (activity as? ContactActivity)?.finish()
                }.create()
        }
    }

    /**
     * Names the reply recipient through the injected UserSessionManager. OK finishes the host
     * activity.
     */
    class SuccessDialogFragment : ContactFragmentBase() {
        @Inject
        lateinit var userData: UserSessionManager

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return DialogBuilderFactory.createBuilder(activity!!)
                .setTitle("Success!")
                .setMessage("Replies will be sent to ${userData.getUserName()}.")
                .setPositiveButton(getString(UiStringIds.ok)) { _, _ ->
                    (activity as? ContactActivity)?.finish()
                }.create()
        }
    }

    /**
     * Send is allowed only when the text is still non-empty after trimText.
     */
    private fun hasMessage() = binding.editText.text.toString().trimText().isNotEmpty()

    private fun submitRequest(message: String, includeDatabases: Boolean) {
        setSending(true)
        viewModel.sendHelpRequest(includeDatabases, message)
    }

    private fun showResultDialog(successful: Boolean) {
        // The fragment is built here, before the call, whether or not getOrCreateFragment's lambda
        // ends up being used.
        val fragment = if (successful) SuccessDialogFragment() else FailureDialogFragment()

        getOrCreateFragment(tag = "dialog") { fragment }

        // Resetting to Default makes the state collector call setSending(false), which re-enables
        // the form under the dialog.
        viewModel.resultSubmitted()
    }

    private fun restoreTitle() {
        supportActionBar?.setTitle(StringIds2.contactTitle)
    }

    private fun setSending(sending: Boolean) {
        // Send stays disabled while sending, and also when there is no message.
        sendItem?.isEnabled = !sending && hasMessage()
        binding.editText.isEnabled = !sending
        binding.switchControl.isEnabled = !sending

        if (sending) {
            showSendingTitle()
            binding.editText.clearFocus()
        } else {
            restoreTitle()
        }
    }

    private fun showSendingTitle() {
        supportActionBar?.setTitle(StringResources.sending)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwitchFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.configureToolbar()

        // Re-checks the send item on every edit. Before the menu exists this has no effect, and
        // onCreateOptionsMenu sets the first value.
        binding.editText.textChanges()
            .collectInActivity(this) {
                sendItem?.isEnabled = hasMessage()
            }

        // Default and Sending only toggle the form. Submitted carries the outcome that picks which
        // dialog to show.
        viewModel.state.collectInActivity(this) {
            when (it) {
                HelpRequestState.Default -> setSending(false)
                HelpRequestState.Sending -> setSending(true)
                is HelpRequestState.Submitted -> showResultDialog(it.isSubmitted())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)

        menuInflater.inflate(StyleIds.contact, menu)

        val itemSend = menu.findItem(ViewIds.send)

        // Sets the starting state, because text changes seen before the menu existed had no item
        // to update.
        itemSend?.isEnabled = hasMessage()

        sendItem = itemSend
        sendItem = menu.findItem(ViewIds.send)

        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(this)
                onBackPressed()

                true
            }

            ViewIds.send -> {
                KeyboardUtils.hideKeyboard(this)

                // The untrimmed text is sent, and the switch decides whether databases are
                // included.
                val comment = binding.editText.text.toString()

                submitRequest(comment, binding.switchControl.isChecked)

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Puts the contact title back each time the activity resumes.
     */
    override fun onResume() {
        super.onResume()

        restoreTitle()
    }

    override fun onStart() {
        super.onStart()

        // Focuses the message field and opens the keyboard on every start, so the user can type at
        // once.
        binding.editText.requestFocus()

        KeyboardUtils.showKeyboard(this)
    }
}
