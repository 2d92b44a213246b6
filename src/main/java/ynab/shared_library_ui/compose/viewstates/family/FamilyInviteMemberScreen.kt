/*
 * Renders the invite-member form from a FamilyInviteMemberViewState and reports each user action
 * to the caller through callbacks, holding no form data of its own. A scrolling area holds the
 * header image, title, plan manager line, the name and email fields and a mixed list of budget
 * items. The invite button sits below that area, outside the scroll. Field edits, budget toggles
 * and submit each pass an identifier taken from the view state, so the caller matches the action
 * to the field, item or form it came from. While isLoading is true the button is disabled and
 * HostScreen is composed.
 */
package ynab.shared_library_ui.compose.viewstates.family

import app.buttons.GreenButton
import callouts.CalloutView as EvviNia
import androidx.compose.ui.res.colorResource
import app.compose.HostScreen
import app.compose.ViewStateImage
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import ynab.shared_library_ui.compose.viewstates.FormTextFieldView as FormTextField
import ynab.shared_library_ui.compose.viewstates.HeaderLabel
import ynab.shared_library_ui.compose.viewstates.checkboxItem
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.CheckboxItemViewState
import ynab.sharedlibrary.v8.FamilyInviteMemberViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState

/**
 * Only focus and scroll handles are kept locally. All text, lists and enabled flags are read from
 * viewState, and each callback receives the identifier of the element that fired it.
 */
@Composable
public fun InviteMemberForm(
    viewState: FamilyInviteMemberViewState,
    isLoading: Boolean,
    onNameChanged: (identifer: String, name: String) -> Unit,
    onEmailChanged: (identifier: String, email: String) -> Unit,
    onBudgetToggled: (identifier: String) -> Unit,
    onSubmit: (identifier: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Captured once so that both fields' onNext actions can move focus down to the next focusable
    // element.
    val focusManager = LocalFocusManager.current
    // Remembered so the scroll offset survives recomposition, and a new viewState after each
    // keystroke does not jump the form back to the top.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
    ) {
        // weight(1f) gives this column only the height left after the button below is measured.
        // That keeps the button pinned at the bottom and gives verticalScroll a bounded height to
        // scroll within.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .weight(1f)
                .padding(horizontal = 8.dp, vertical = 0.dp),
        ) {
            Spacer(modifier = Modifier.size(16.dp))

            ViewStateImage(
                viewState.headerImageDescriptor
            )

            Column(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            ) {
                Spacer(modifier = Modifier.size(24.dp))

                Text(
                    text = viewState.title,
                    color = colorResource(AppColors.titleText),
                    style = TextStyles.textStyle34,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )

                Spacer(modifier = Modifier.size(8.dp))

                Row {
                    Text(
                        text = viewState.planManagerNameLabel,
                        color = colorResource(AppColors.bodyText),
                        style = TextStyles.textStyle13,
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Text(
                        text = viewState.planManagerNameValue,
                        color = colorResource(AppColors.bodyText),
                        style = TextStyles.textStyle13Alt,
                    )

                    // The weighted spacer takes all spare width in the row, pushing the remaining
                    // invites text to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = viewState.remainingInvites,
                        color = colorResource(AppColors.bodyText),
                        style = TextStyles.textStyle14Alt,
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                // Capitalises each word of the name. Pressing Next moves focus down, normally to
                // the email field directly below.
                FormTextField(
                    viewState = viewState.inviteeNameInputViewState,
                    onValueChange = { textFieldIdentifier, name ->
                        onNameChanged(
                            textFieldIdentifier,
                            name
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Uses the email keyboard. Next again moves focus down, to whichever focusable
                // element follows.
                FormTextField(
                    viewState = viewState.inviteeEmailInputViewState,
                    onValueChange = { textFieldIdentifier, email ->
                        onEmailChanged(
                            textFieldIdentifier,
                            email
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Items are drawn in list order, so headers, checkboxes and EvviNia callouts can
                // be interleaved however the view state lists them.
                for (checkItem in viewState.budgetsToShareViewStates) {
                    // Keying by identifier ties each item's composition to that item rather than
                    // to its position, so inserting or reordering items does not move state onto
                    // the wrong row.
                    key(checkItem.identifier) {
                        when (checkItem) {
                            is HeaderLabelViewState -> {
                                HeaderLabel(
                                    viewState = checkItem,
                                    color = colorResource(
                                        AppColors.headerText
                                    ),
                                    padding = PaddingValues(
                                        0.dp,
                                        16.dp,
                                        0.dp,
                                        8.dp
                                    ),
                                    textStyle = TextStyles.textStyle14,
                                )
                            }
                            is CheckboxItemViewState -> {
                                // The isChecked flag is not forwarded; only the identifier reaches
                                // onBudgetToggled, so the caller works out the new checked state
                                // from its own data.
                                checkboxItem(
                                    viewState = checkItem,
                                    onSelected = { checkboxIdentifier, isChecked ->
                                        onBudgetToggled(
                                            checkboxIdentifier
                                        )
                                    },
                                )
                            }
                            is EvviNiaState -> {
                                EvviNia(
                                    viewState = checkItem,
                                    modifier = Modifier.padding(top = 20.dp)
                                )
                            }
                        }
                    }
                }
            }
        }

        // Placed outside the scrolling column so it stays visible however long the budget list
        // grows. It is enabled only when both isInviteButtonEnabled is true and isLoading is
        // false; for example, true and true gives disabled. On click it sends the form's own
        // viewState.identifier, not a field identifier.
        GreenButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            buttonViewState = viewState.inviteButtonText,
            onButtonClick = { onSubmit(viewState.identifier) },
            buttonEnabled = viewState.isInviteButtonEnabled && isLoading.not(),
        )
    }

    // Emitted after the outer Column as a sibling in the caller's layout, and only while isLoading
    // is true.
    if (isLoading) {
        HostScreen()
    }
}
