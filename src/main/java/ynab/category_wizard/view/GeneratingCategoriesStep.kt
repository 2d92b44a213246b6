/*
 * Lays out a step with a top gap, an image and text on a full-size background, then calls onNext
 * after a fixed wait. The wait runs in a coroutine tied to the composable's time in composition.
 */
package ynab.category_wizard.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.keys.AppColors
import copy.Copy
import copy.CopyContent
import androidx.compose.ui.res.colorResource
import ynab.category_wizard.components.image.Image
import ynab.category_wizard.domain.CategoryWizardImageDescriptor

@Composable
fun GeneratingCategoriesStep(
    image: CategoryWizardImageDescriptor,
    text: Copy,
    durationInMilliseconds: Long,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    animationIndex: Int = 0,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.background)),
    ) {
        Spacer(modifier = Modifier.size(112.dp))
        // animationIndex becomes the image's start delay; it defaults to 0.
        Image(descriptor = image, animationStartDelay = animationIndex)
        Spacer(modifier = Modifier.size(16.dp))
        CopyContent(content = text)
    }

    // Moves on once the step has been shown for the given duration.
    LaunchedEffect(true) {
        // The constant key starts this once; a new duration on recomposition does not restart it,
        // and leaving composition cancels it before onNext.
        delay(durationInMilliseconds)
        onNext()
    }
}
