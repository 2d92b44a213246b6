/*
 * Shows one option-selection step: an optional image, copy and a selection list in a scrollable
 * column. A next button is animated in and out over the bottom of a full-height box. The list
 * receives onOptionSelected together with the skip button state and onSkip, while the bottom
 * button reports only onNext. While the user scrolls, the scroll offset is passed up through
 * onScrollChanged.
 */
package ynab.category_wizard.pages

import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.buttons.TextButton

import copy.Copy
import copy.CopyContent

import ynab.category_wizard.selection.SelectionList

import ynab.category_wizard.components.image.Image
import ynab.category_wizard.components.option.SelectionListType
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.Option
import ynab.category_wizard.presentation.ButtonViewState
import ynab.ui_utils.AnimatedNext
import ynab.ui_utils.rememberThrottledAction

/**
This composable will show a category wizard option section step to the user.
*/
@Composable
fun OptionSelectionPage(
    image: CategoryWizardImageDescriptor?,
    text: Copy,
    options: List<Option>,
    onOptionSelected: (String) -> Unit,
    nextButton: ButtonViewState?,
    onNext: () -> Unit,
    skipButton: ButtonViewState?,
    onSkip: () -> Unit,
    selectionListType: SelectionListType,
    modifier: Modifier = Modifier,
    onScrollChanged: (Int) -> Unit = { },
    imageSize: Int = 0
) {
    val scroll = rememberScrollState()

    // Runs during composition. Reading isScrollInProgress and value subscribes this composable to
    // them, so it recomposes as the offset changes and calls onScrollChanged on each pass while a
    // scroll is under way. Once scrolling stops no further call is made, so the last value
    // reported is the last one seen mid-scroll.
    if (scroll.isScrollInProgress) {
        onScrollChanged(scroll.value)
    }
    Box(
        modifier = modifier
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scroll)
        ) {
            // With a null image nothing is drawn in its place, so the column starts with the 16dp
            // spacer.
            image?.let {
                Image(
                    descriptor = it,
                    animationStartDelay = imageSize,
                )
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            CopyContent(
                content = text,
            )

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            // The skip button state and a throttled onSkip go to the list rather than to the
            // bottom bar, so skipping is laid out together with the options.
            SelectionList(
                options,
                type = selectionListType,
                onOptionSelected = onOptionSelected,
                buttonViewState = skipButton,
                onSkip = rememberThrottledAction { onSkip() }
            )

            Spacer(
                modifier = Modifier
                    .weight(1F)
            )

            // Leaves 48dp when a skip button exists and 40dp when it is null. With the 64dp spacer
            // below, the end of the content clears the overlaid next button.
            Spacer(
                modifier = Modifier
                    .height(if (skipButton != null) 48.dp else 40.dp)
            )

            Spacer(
                modifier = Modifier
                    .height(64.dp)
            )
        }

        // nextButton may be null and is handed to AnimatedNext as is. The lambda receives a
        // non-null state named text, distinct from the page's Copy parameter, and builds the
        // button from its text and enabled fields.
        AnimatedNext(
            text = nextButton,
            modifier = Modifier.align(Alignment.BottomCenter),
            enterTransition = slideInVertically(
                initialOffsetY = ::initialOffset,
            ),
            exitTransition = slideOutVertically(
                targetOffsetY = ::targetOffset,
            ),
        ) { text ->
            TextButton(
                title = text.text,
                onClick = rememberThrottledAction { onNext() },
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                enabled = text.enabled,
            )
        }
    }
}

/**
 * Returns the full content height, so the button enters from one full height below its resting
 * place; a 56px-high button starts 56px lower.
 */
private fun initialOffset(height: Int) = height

/**
 * Same rule for exit: the button slides down by its whole height, for example 56px, until it has
 * left its slot.
 */
private fun targetOffset(height: Int) = height
