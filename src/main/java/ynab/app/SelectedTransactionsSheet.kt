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
import kotlinx.coroutines.flow.MutableStateFlow
import ynab.overview.tabs.accounts.SelectedTransactions

class SelectedTransactionsSheet : BottomSheetFragment() {
	private var listener: SheetListener? = null
	private var showDuplicate = false

	private val sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

		override fun onStateChanged(bottomSheet: View, newState: Int) {
			// Once the sheet is swiped fully hidden, the fragment is dismissed so no empty dialog
			// lingers.
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismiss()
			}
		}
	}

	private var selectedTransactions = SelectedTransactions()
	private var matchState = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetStyle)
	}

	/**
	 * The cast assumes the superclass always builds a BottomSheetDialog; anything else throws
	 * ClassCastException here.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
		(this as BottomSheetDialog).behavior.c0(sheetCallback)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
		setContent {
			val visible by visibleState.collectAsStateWithLifecycle()
			SheetContent(visible)
		}
	}

	@Composable
	private fun SheetContent(visible: Boolean) {
		AndroidViewBinding({ inflater, parent, attachToParent ->
			ButtonPanelBinding.inflate(inflater, parent, attachToParent).also { bindViews(it) }
		}) {
			// The flag button follows the visibility flow
			flag.isVisible = visible
		}
	}

	/**
	 * Starts false, so the flag button stays hidden until setVisible(true), which updates it even
	 * after inflation.
	 */
	private val visibleState = MutableStateFlow(false)

	fun setVisible(visible: Boolean) {
		visibleState.value = visible
	}

	/**
	 * Reads the selection, duplicate flag and match state once, at inflation, so their setters
	 * only take effect before the view is created.
	 */
	private fun bindViews(binding: ButtonPanelBinding) {
		binding.titleText.text = resources.getString(R.string.n_transactions, selectedTransactions.size)
		binding.clear.setOnClickListener { listener?.onClear() }
		// Hidden until the update block applies the current visibleState value.
		binding.flag.isVisible = false
		binding.flag.setOnClickListener {
			// Dismisses the sheet before notifying the listener.
			dismiss()
			listener?.onDismiss()
		}
		binding.thirdButton.setOnClickListener { listener?.onEdit() }
		binding.seventhButton.setOnClickListener { listener?.onDelete() }
		binding.unclear.setOnClickListener { listener?.onUnclear() }
		binding.match.setOnClickListener { listener?.onMatch() }
		binding.unmatch.setOnClickListener { listener?.onMatch() }
		binding.firstButton.setOnClickListener { listener?.onSecondary() }
		binding.duplicate.isVisible = showDuplicate
		binding.duplicate.setOnClickListener { listener?.onDuplicate() }
		binding.clear.isVisible = selectedTransactions.allClearableSomeUncleared()
		binding.unclear.isVisible = selectedTransactions.allClearableNoneUncleared()
		// Exact string match; any other value, including the default, hides both match and
		// unmatch.
		binding.match.isVisible = matchState == "Match"
		binding.unmatch.isVisible = matchState == "Unmatch"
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
