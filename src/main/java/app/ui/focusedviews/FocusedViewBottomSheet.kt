/*
 * Shows a Compose-rendered bottom sheet listing focused views, taken from a parcelable view state
 * stored in the fragment arguments. newInstance writes that state, and BottomSheetContent reads it
 * back at render time and hands three handlers to FocusedViewSheetContent. Each handler notifies
 * the parent fragment manager's primary navigation fragment if it implements Listener, then
 * dismisses the sheet. The composables draw a drag-handle bar, a scrollable list of view buttons
 * with the active one highlighted, a divider, and the manage and new-view actions.
 */
package app.ui.focusedviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import ynab.app.R
import compose.composeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.uicomponents.util.IndicationRippleProvider
import app.keys.TextStyles
import app.keys.AppColors as YnabColors
import icons.Icons
import icons.Pencil
import icons.PlusCircleFill
import app.buttons.TextIconButton
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.focusedviews.FocusedViewStrings
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetItemViewState
import ynab.uicomponents.util.YnabDivider

/**
 * A bottom sheet that shows the focused views passed in its arguments.
 */
class FocusedViewBottomSheet : BottomSheetDialogFragment() {

  /**
   * setStyle only affects the dialog if it is called before the dialog is created, which is why it
   * runs here in onCreate.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Ensure we are using the correct BottomSheet Theme for Focused Views
    setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // we will not use the LayoutInflater as we are attempting to use the Compose API
    return composeView {
      // The whole sheet renders inside the indication and ripple provider, so its buttons use the
      // indication it supplies.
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

    // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast reaches its behavior; this
    // runs after the dialog exists.
    val dialog = requireDialog() as BottomSheetDialog
    val behavior = dialog.behavior
    // Fitting to contents and forcing STATE_EXPANDED opens the sheet at its full content height
    // instead of at the peek height.
    behavior.isFitToContents = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  /** Callbacks for the primary navigation fragment of the parent fragment manager */
  interface Listener {
    /** User selected [identifier]. */
    fun onFocusedViewSelected(identifier: String)

    /**
     * Called when the user taps the manage action, just before the sheet dismisses itself.
     */
    fun onManageViewsSelected()

    /**
     * Called from the new-view action, which is enabled only while canCreateView is true.
     */
    fun onNewViewSelected()
  }

  companion object Companion {
    /**
     * Create the sheet through this: renderContent requires the view state under ARG_FOCUSED_VIEWS
     * and throws if it is absent.
     */
    fun newInstance(viewState: FocusedViewBottomSheetViewState): FocusedViewBottomSheet {
      return FocusedViewBottomSheet().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_FOCUSED_VIEWS, viewState)
        }
      }
    }

    /**
     * Bundle key used by newInstance to write the state and by renderContent to read it back.
     */
    private const val ARG_FOCUSED_VIEWS = "focusedViews"
  }

  /**
   * Holds the fragment so the handlers can reach its parent fragment manager and dismiss it after
   * notifying.
   */
  private class BottomSheetContent(private val fragment: FocusedViewBottomSheet) {
    private fun selectItem(identifier: String) {
      // The as? cast yields null when there is no primary navigation fragment or it is not a
      // Listener; the notice is then skipped, but the sheet still dismisses.
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onFocusedViewSelected(identifier)
      fragment.dismiss()
    }

    private fun manageViews() {
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onManageViewsSelected()
      fragment.dismiss()
    }

    private fun newView() {
      val listener = fragment.parentFragmentManager.primaryNavigationFragment as? Listener
      listener?.onNewViewSelected()
      fragment.dismiss()
    }

    @Composable
    fun renderContent() {
      // The !! throws NullPointerException when the key is missing, as when the fragment was not
      // built by newInstance.
      val state = BundleCompat.getParcelable(
          fragment.requireArguments(),
          ARG_FOCUSED_VIEWS,
          FocusedViewBottomSheetViewState::class.java,
      )!!
      FocusedViewSheetContent(
          viewState = state,
          onSelected = ::selectItem,
          onManage = ::manageViews,
          onNewView = ::newView,
      )
    }
  }
}

@Composable
fun FocusedViewSheetContent(
    viewState: FocusedViewBottomSheetViewState,
    onSelected: (identifier: String) -> Unit,
    onManage: () -> Unit,
    onNewView: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children are given in the order list, divider, action buttons; their placement is left to
    // the ColumnLayout measure policy.
    Layout(
        content = {
            ViewList(
                state = viewState,
                onSelected = onSelected,
            )
            YnabDivider()
            ActionButtons(
                state = viewState,
                onManage = onManage,
                onNewView = onNewView,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            )
        },
        modifier = modifier
            .background(colorResource(YnabColors.sheetBackground)),
        measurePolicy = ColumnLayout,
    )
}

@Composable
private fun ViewList(
    state: FocusedViewBottomSheetViewState,
    onSelected: (identifier: String) -> Unit,
) {
    // Connects Compose scrolling to the View-based nested scrolling of the bottom sheet, so
    // scrolling the list and dragging the sheet are coordinated.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(
                state = rememberScrollState(),
            ),
    ) {
        // The local Divider draws the drag-handle bar at the top of the scrolled content.
        Divider()
        Spacer(
            modifier = Modifier
                .height(
                    height = 16.dp,
                ),
        )
        // One button per item, in list order; with no items only the handle and the two 16 dp
        // spacers remain.
        state.items.forEach { item ->
            ViewItem(
                item = item,
                onSelected = onSelected,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            )
        }
        Spacer(
            modifier = Modifier
                .height(
                    height = 16.dp,
                ),
        )
    }
}

/**
 * A 32 by 4 dp bar in the drag-handle colour, centred horizontally 4 dp below the top.
 */
@Composable
private fun Divider() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 4.dp,
            ),
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .size(
                    width = 32.dp,
                    height = 4.dp,
                )
                .background(
                    color = colorResource(YnabColors.dragHandle),
                ),
        )
    }
}

@SuppressLint("InvalidDesignApi")
@Composable
private fun ViewItem(
    item: FocusedViewBottomSheetItemViewState,
    onSelected: (identifier: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Active and inactive items differ only in background colour; the content colour is the same.
    val colors = if (item.isActive) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(YnabColors.selectedItemBackground),
            contentColor = colorResource(YnabColors.itemContent),
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(YnabColors.itemBackground),
            contentColor = colorResource(YnabColors.itemContent),
        )
    }

    // Only the active item gets a 1.5 dp outline in the selected border colour; null leaves the
    // button without a border.
    val border = if (item.isActive) {
        ButtonDefaults.outlinedBorder.copy(
            width = 1.5.dp,
            brush = SolidColor(colorResource(YnabColors.selectedItemBorder)),
        )
    } else {
        null
    }

    // Keyed on item and onSelected, so the same click lambda is kept across recompositions until
    // either changes.
    val onItemSelected = remember(item, onSelected) {
        {
            onSelected(item.identifier)
        }
    }

    // Both elevations are zero so the button stays flat whether pressed or not, and its corners
    // are clipped to 5 dp.
    Button(
        onClick = onItemSelected,
        colors = colors,
        border = border,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        modifier = modifier
            .clip(RoundedCornerShape(5.dp)),
    ) {
        Text(
            text = item.name,
            style = TextStyles.buttonLabel,
        )
    }
}

@Composable
private fun ActionButtons(
    state: FocusedViewBottomSheetViewState,
    onManage: () -> Unit,
    onNewView: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        TextIconButton(
            title = stringResource(FocusedViewStrings.manageViews),
            onClick = onManage,
            icon = Icons.Pencil,
        )
        // Manage is always enabled, while the new-view button is enabled only when canCreateView
        // is true.
        TextIconButton(
            title = stringResource(FocusedViewStrings.newView),
            onClick = onNewView,
            icon = Icons.PlusCircleFill,
            enabled = state.canCreateView,
        )
        // The limit notice appears below the disabled new-view button only, with 16 dp of bottom
        // padding.
        if (!state.canCreateView) {
            ViewLimitNotice(
                modifier = Modifier
                    .padding(
                        bottom = 16.dp,
                    ),
            )
        }
    }
}
