package ynab.category_wizard.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import dimens.dp
import kotlinx.coroutines.delay
import app.keys.AppColors
import strings.StringDescriptor
import strings.TextViewM
import resources.resolve
import ynab.category_wizard.components.image.ImageView
import ynab.category_wizard.domain.CategoryWizardImageDescriptor

@Composable
fun GeneratingCategoriesStep(
    image: CategoryWizardImageDescriptor,
    text: StringDescriptor,
    durationInMilliseconds: Long,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    animationIndex: Int = 0,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background.resolve()),
    ) {
        Spacer(modifier = Modifier.size(112.dp))
        ImageView(image = image, delay = animationIndex)
        Spacer(modifier = Modifier.size(16.dp))
        TextViewM(text = text)
    }

    // Moves on once the step has been shown for the given duration.
    LaunchedEffect(true) {
        // The key never changes, so the wait starts once each time the step enters composition. A
        // new duration or onNext arriving mid-wait is ignored, and leaving composition cancels the
        // wait before onNext is called.
        delay(durationInMilliseconds)
        onNext()
    }
}
