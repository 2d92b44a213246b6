package app.ui.focusedviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import app.keys.BottomSheetThemes
import app.ui.compose.ComposeViewHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.uicomponents.util.IndicationRippleProvider

/**
 * A bottom sheet that shows the focused views passed in its arguments.
 */
class FocusedViewBottomSheet : BottomSheetDialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // setStyle takes effect only if called before the dialog is created, so it stays in onCreate.
    super.onCreate(savedInstanceState)

    // Ensure we are using the correct BottomSheet Theme for Focused Views
    setStyle(STYLE_NORMAL, BottomSheetThemes.FocusedView)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // we will not use the LayoutInflater as we are attempting to use the Compose API
    return ComposeViewHelper.createView(this) {
      IndicationRippleProvider.ProvideIndicationAndRippleTheme(
          content = {
            BottomSheetContent(this@FocusedViewBottomSheet).renderContent()
          }
      )
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // The cast holds because this fragment builds a BottomSheetDialog; requireDialog throws if the
    // fragment is shown without a dialog.
    val dialog = requireDialog() as BottomSheetDialog
    val behavior = dialog.behavior
    // The sheet sizes to its content and opens fully expanded rather than at peek height.
    behavior.isFitToContents = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  /** Callbacks for the primary navigation fragment of the parent fragment manager */
  interface Listener {
    /** User selected [identifier]. */
    fun onItemSelected(identifier: String)

    fun onConfirm()

    fun onCancel()
  }

  companion object Companion {
    /**
     * The view state goes into arguments so it is restored when the fragment is recreated.
     */
    fun newInstance(viewState: FocusedViewBottomSheetViewState): FocusedViewBottomSheet {
      return FocusedViewBottomSheet().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_FOCUSED_VIEWS, viewState)
        }
      }
    }

    /**
     * The same key is used by newInstance to write and by renderContent to read.
     */
    private const val ARG_FOCUSED_VIEWS = "focusedViews"
  }

  private class BottomSheetContent(private val fragment: FocusedViewBottomSheet) {
    private fun selectItem(identifier: String) {
      // If the primary navigation fragment is missing or not a Listener, the selection is dropped
      // but the sheet still dismisses.
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onItemSelected(identifier)
      fragment.dismiss()
    }

    private fun confirm() {
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onConfirm()
      fragment.dismiss()
    }

    private fun cancel() {
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onCancel()
      fragment.dismiss()
    }

    @Composable
    fun renderContent() {
      // Throws unless the sheet was built through newInstance, because the arguments or the
      // parcelable would be missing.
      val state = BundleCompat.getParcelable(
          fragment.requireArguments(),
          ARG_FOCUSED_VIEWS,
          FocusedViewBottomSheetViewState::class.java,
      )!!
      FocusedViewSheetContent(
          viewState = state,
          onSelectItem = ::selectItem,
          onConfirm = ::confirm,
          onCancel = ::cancel,
      )
    }
  }
}
