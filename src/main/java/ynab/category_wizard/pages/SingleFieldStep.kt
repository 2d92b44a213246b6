/*
 * Draws one scrollable wizard step with an image, copy, a single text field and a continue button
 * pinned to the bottom-right. The button and the keyboard's Next action both hide the keyboard and
 * call onContinue, but the keyboard path only does so when the button is enabled. The scroll
 * offset goes to onNext on resize and on every recomposition while a scroll is in progress.
 * Tapping anywhere in the column clears focus.
 */
package ynab.category_wizard.pages

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import ynab.category_wizard.components.image.Image
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.presentation.ButtonViewState
import ynab.uicomponents.text.FormTextField
import ynab.ui_utils.rememberThrottledAction
import app.buttons.TextButton
import copy.CopyContent
import copy.Copy

@Composable
fun SingleFieldStep(
    image: CategoryWizardImageDescriptor,
    copy: Copy,
    fieldTitle: String,
    fieldHint: String,
    fieldCurrentText: String,
    nextButton: ButtonViewState,
    onInputChanged: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
    onNext: (Int) -> Unit = { },
    stepIndex: Int = 0
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // Starts at 0, so the first layout has no minimum content height until onSizeChanged reports
    // the real viewport.
    var viewportHeight by remember { mutableStateOf(0) }
    val focusRequester = FocusRequester()
    // Read once per composition, so the keyboard action checks the enabled state from the latest
    // recomposition.
    val nextButtonEnabled = nextButton.enabled

    // Runs in the composition body, so onNext can receive the same pixel offset more than once
    // during a single scroll.
    if (scrollState.isScrollInProgress) {
        onNext(scrollState.value)
    }

    // onSizeChanged sits before verticalScroll, so it measures the visible viewport, not the
    // scrolled content. heightIn sits after it, so the content is at least that tall. For example,
    // an 800 px viewport at density 2 gives a minimum of 400 dp.
    Column(
        modifier = modifier
            // Reports the scroll position again whenever the layout is resized, and keeps the
            // viewport height so the scrolled content fills at least the visible area
            .onSizeChanged {
                viewportHeight = it.height
                onNext(scrollState.value)
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    },
                )
            }
            .fillMaxSize()
            .verticalScroll(scrollState)
            .heightIn(min = with(density) { viewportHeight.toDp() }),
    ) {
        // The step index is passed as the animation start delay unchanged.
        Image(
            descriptor = image,
            animationStartDelay = stepIndex
        )

        Spacer(Modifier.height(16.dp))

        CopyContent(content = copy)

        Spacer(Modifier.height(24.dp))

        FormTextField(
            title = fieldTitle,
            placeholder = fieldHint,
            text = fieldCurrentText,
            onValueChange = onInputChanged,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    keyboardController?.hide()
                    if (nextButtonEnabled) {
                        // A disabled button also blocks continuing from the keyboard, though the
                        // keyboard is still hidden.
                        onContinue()
                    }
                },
            ),
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(horizontal = 16.dp),
        )

        // Takes whatever height the minimum leaves free, pushing the button to the bottom when
        // content is shorter than the viewport. Taller content leaves it no space.
        Spacer(Modifier.weight(1f))

        TextButton(
            title = nextButton.text,
            onClick = rememberThrottledAction {
                keyboardController?.hide()
                onContinue()
            },
            modifier = Modifier
                .align(Alignment.End)
                .padding(16.dp),
            enabled = nextButtonEnabled,
        )
    }
}
