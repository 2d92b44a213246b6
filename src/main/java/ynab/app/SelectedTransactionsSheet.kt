/*
 * Shows a bottom sheet of actions for the selected transactions and forwards each button press to
 * a SheetListener. The host sets the sheet up through the setters. bindViews reads those values
 * once, when the button panel is inflated inside a ComposeView, so they must be set before the
 * view is created. After that, only the second button's visibility still follows state, through
 * visibleState collected by Compose. Dragging the sheet to hidden dismisses the fragment.
 */
package ynab.app

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.binding.ButtonPanelBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import ynab.overview.tabs.accounts.SelectedTransactions

class SelectedTransactionsSheet : BottomSheetDialogFragment() {
	private var listener: SheetListener? = null
	private var showDuplicate = false

	/**
	 * Dismisses the fragment once the sheet reaches the hidden state, so swiping it away closes
	 * the dialog instead of leaving it open with nothing showing.
	 */
	private val sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

		override fun onStateChanged(bottomSheet: View, newState: Int) {
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismiss()
			}
		}
	}

	private var selectedTransactions = SelectedTransactions()
	/**
	 * Compared exactly against "Match" and "Unmatch" in bindViews; the empty default or any other
	 * value hides both match buttons.
	 */
	private var matchState = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetStyle)
	}

	/**
	 * Registers the hide callback on the dialog's behavior; the cast relies on the superclass
	 * returning a BottomSheetDialog.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
		(this as BottomSheetDialog).behavior.addBottomSheetCallback(sheetCallback)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
		setContent {
			val visible by visibleState.collectAsStateWithLifecycle()
			SheetContent(visible)
		}
	}

	@Composable
	private fun SheetContent(visible: Boolean) {
		// The factory lambda runs once on inflation, so bindViews sets listeners and first
		// visibility only once. The update block runs after it and again on each change of
		// visible, so it overrides the hidden state that bindViews gives the second button.
		AndroidViewBinding({ inflater, parent, attachToParent ->
			ButtonPanelBinding.inflate(inflater, parent, attachToParent).also { bindViews(it) }
		}) {
			// The flag button follows the visibility flow
			secondButton.isVisible = visible
		}
	}

	/**
	 * Starts false, so the second button stays hidden until setVisible(true) is called; unlike the
	 * other setters, this one can take effect after the view exists.
	 */
	private val visibleState = MutableStateFlow(false)

	fun setVisible(visible: Boolean) {
		visibleState.value = visible
	}

	private fun bindViews(binding: ButtonPanelBinding) {
		binding.titleText.text = resources.getString(R.string.n_transactions, selectedTransactions.size)
		binding.fourthButton.setOnClickListener { listener?.onClear() }
		binding.secondButton.isVisible = false
		// Dismisses before notifying, so the listener runs after dismissal has already been
		// requested.
		binding.secondButton.setOnClickListener {
			dismiss()
			listener?.onDismiss()
		}
		binding.thirdButton.setOnClickListener { listener?.onEdit() }
		binding.seventhButton.setOnClickListener { listener?.onDelete() }
		binding.fifthButton.setOnClickListener { listener?.onUnclear() }
		// Both match buttons report onMatch; matchState shows at most one of them.
		binding.eighthButton.setOnClickListener { listener?.onMatch() }
		binding.ninthButton.setOnClickListener { listener?.onMatch() }
		binding.firstButton.setOnClickListener { listener?.onSecondary() }
		binding.sixthButton.isVisible = showDuplicate
		binding.sixthButton.setOnClickListener { listener?.onDuplicate() }
		binding.fourthButton.isVisible = selectedTransactions.allClearableSomeUncleared()
		binding.fifthButton.isVisible = selectedTransactions.allClearableNoneUncleared()
		binding.eighthButton.isVisible = matchState == "Match"
		binding.ninthButton.isVisible = matchState == "Unmatch"
	}

	fun setShowDuplicate(show: Boolean) {
		showDuplicate = show
	}

	fun setListener(listener: SheetListener?) {
		this.listener = listener
	}

	fun setMatchState(state: String) {
		matchState = state
	}

	fun setSelectedTransactions(transactions: SelectedTransactions) {
		selectedTransactions = transactions
	}

	interface SheetListener {
		fun onMatch()
		fun onEdit()
		fun onDelete()
		fun onSecondary()
		fun onUnclear()
		fun onDuplicate()
		fun onClear()
		fun onDismiss()
	}
}
