/*
 * Shows one wizard step as a scrollable column of image and copy, with a button laid over the
 * bottom centre of a full-height box. The column and the button are siblings in the box, so the
 * button stays in place while the content scrolls beneath it. Pressing the button ends in
 * onContinue.
 */
package ynab.category_wizard.pages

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

import ynab.category_wizard.components.image.Image
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.presentation.ButtonViewState
import ynab.ui_utils.rememberThrottledAction

/**
This composable will show a copy and image to the user along with a button. When clicked, the
`onContinue` callback will be called.
*/
@Composable
fun ImageCopyPage(
    image: CategoryWizardImageDescriptor,
    copy: Copy,
    nextButton: ButtonViewState,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
    imageSize: Int = 0
) {
    // Remembered across recompositions so the scroll position survives redraws; it is given only
    // to the column.
    val scroll = rememberScrollState()

    Box(
        modifier = modifier
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scroll)
        ) {
            // With fill set to false, this spacer is not forced to stretch to its weighted share,
            // while its height modifier asks for 48dp above the image.
            Spacer(
                Modifier
                    .weight(1F, fill = false)
                    .height(48.dp)
            )

            // imageSize is passed through unchanged as animationStartDelay, so with the default it
            // is 0.
            Image(
                descriptor = image,
                animationStartDelay = imageSize,
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            CopyContent(
                content = copy
            )

            // Together with the next spacer, this adds 112dp after the copy, so when scrolled to
            // the end the text clears the button overlaid at the bottom.
            Spacer(
                modifier = Modifier
                    .height(48.dp)
            )

            Spacer(
                modifier = Modifier
                    .height(64.dp)
            )
        }

        // Drawn after the column inside the box, so it sits on top of the content. The click goes
        // through rememberThrottledAction rather than calling onContinue directly, and enabled
        // comes straight from the view state.
        TextButton(
            title = nextButton.text,
            onClick = rememberThrottledAction { onContinue() },
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            enabled = nextButton.enabled,
        )
    }
}
