/*
 * Shows an AlertCardViewState as a dialog and reports user actions back by identifier. Each
 * ButtonViewState becomes an AlertButtonData whose color role comes from its flags, and pressing
 * it sends that button's identifier and action descriptor to onClick. Dismissing the dialog sends
 * the card's own identifier to onDismiss. The three private sample states cover one- and
 * two-button cards and the cancellation coloring.
 */
package ynab.shared_library_ui.compose.viewstates

import ui.alert.AlertButtonData
import ui.alert.AlertCardLayout
import ui.alert.showAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.buttons.primaryButtonColors
import app.buttons.secondaryButtonColors
import app.buttons.warningButtonColors
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType

/**
 * Two-button sample. The second button is marked for cancellation, so AlertCard gives it secondary
 * colors and the first gets primary colors.
 */
private val sampleRecentMovesAlert = AlertCardViewState(
  identifier = "my_identifier",
  type = ViewStateModelType.AlertCard,
  headerImageDescriptor = ViewStateModelImageDescriptor.AlertCardDoodleRecentMoves,
  title = "Recent Moves",
  body = "Go ahead and change your budget! Then come back here to see all your moves.\n\nIf you want to dig deeper, tap on any blue category to view the moves for that month.",
  buttons = listOf(
    ButtonViewState(
      identifier = "got_it_identifier",
      type = ViewStateModelType.Button,
      title = "Got It!",
      iconDescriptor = ViewStateModelImageDescriptor.None,
      actionDescriptor = ViewStateModelActionDescriptor.None,
      isEnabled = true,
      isDestructive = false,
      isForCancellation = false
    ),
    ButtonViewState(
      identifier = "cancel_identifier",
      type = ViewStateModelType.Button,
      title = "Cancel",
      iconDescriptor = ViewStateModelImageDescriptor.None,
      actionDescriptor = ViewStateModelActionDescriptor.None,
      isEnabled = true,
      isDestructive = false,
      isForCancellation = true
    )
  )
)

/**
 * Single-button sample. The button has no destructive or cancellation flag, so it gets primary
 * colors.
 */
private val sampleCongratsAlert = AlertCardViewState(
  identifier = "my_identifier",
  type = ViewStateModelType.AlertCard,
  headerImageDescriptor = ViewStateModelImageDescriptor.FamilyCheckmarkHeader,
  title = "Congrats, Homer! You've joined Marge's group.",
  body = "Now show the world what a little budgeting can do.",
  buttons = listOf(
    ButtonViewState(
      identifier = "yes_identifier",
      type = ViewStateModelType.Button,
      title = "Yes!",
      iconDescriptor = ViewStateModelImageDescriptor.None,
      actionDescriptor = ViewStateModelActionDescriptor.None,
      isEnabled = true,
      isDestructive = false,
      isForCancellation = false
    )
  )
)

/**
 * The "Resend Email" button has isForCancellation set, so it is drawn with secondary colors, not
 * primary ones.
 */
private val sampleConfirmEmailAlert = AlertCardViewState(
  identifier = "alert",
  type = ViewStateModelType.AlertCard,
  headerImageDescriptor = ViewStateModelImageDescriptor.FamilyRequireEmailVerification,
  title = "Confirm Your Email",
  body = "We sent a confirmation email to someone@mail.example. Confirm your email address and then let the invites fly!",
  buttons = listOf(
    ButtonViewState(
      identifier = "button1",
      type = ViewStateModelType.Button,
      title = "Got It!",
      iconDescriptor = ViewStateModelImageDescriptor.None,
      actionDescriptor = ViewStateModelActionDescriptor.None,
      isEnabled = true,
      isDestructive = false,
      isForCancellation = false
    ),
    ButtonViewState(
      identifier = "button2",
      type = ViewStateModelType.Button,
      title = "Resend Email",
      iconDescriptor = ViewStateModelImageDescriptor.None,
      actionDescriptor = ViewStateModelActionDescriptor.None,
      isEnabled = true,
      isDestructive = false,
      isForCancellation = true
    )
  )
)

/**
 * AlertCard keeps no state of its own, so each recomposition rebuilds the button list from
 * viewState. The header icon is not passed in directly; it comes from resolving
 * headerImageDescriptor with imageDescriptorIconRes.
 */
@Composable
fun AlertCard(
  viewState: AlertCardViewState,
  onDismiss: (String) -> Unit,
  onClick: (String, ViewStateModelActionDescriptor) -> Unit,
  modifier: Modifier = Modifier,
  layout: AlertCardLayout = AlertCardLayout()
) {
  val alertTitle = viewState.title
  val body = viewState.body
  val buttonViewState = viewState.buttons
  // map keeps the order of viewState.buttons, so dialog buttons appear in the order they are
  // listed; an empty list yields a dialog with no buttons.
  val buttonList = buttonViewState.map { button ->
    val colors = when {
      // The order of the branches matters: isDestructive is checked first, so a button with both
      // isDestructive = true and isForCancellation = true gets warning colors, not secondary ones.
      button.isDestructive -> warningButtonColors()
      button.isForCancellation -> secondaryButtonColors()
      else -> primaryButtonColors()
    }
    // A null title becomes an empty string. Each action lambda captures its own button, so
    // pressing the second button reports that button's identifier, not the first button's.
    AlertButtonData(
      title = button.title ?: "",
      enabled = button.isEnabled,
      role = colors,
      action = { onClick(button.identifier, button.actionDescriptor) }
    )
  }
  // Dismissal reports viewState.identifier, the card's id. A cancellation button instead goes
  // through onClick with its own identifier, so the caller can tell the two apart.
  showAlertDialog(
    title = alertTitle,
    body = body,
    buttons = buttonList,
    onDismissRequest = { onDismiss(viewState.identifier) },
    modifier = modifier,
    layout = layout,
    icon = viewState.headerImageDescriptor.imageDescriptorIconRes()
  )
}
