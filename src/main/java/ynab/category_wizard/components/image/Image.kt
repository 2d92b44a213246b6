/*
 * Renders a wizard illustration from a descriptor. createImageSource maps each descriptor to a
 * static drawable, a Lottie animation or nothing, and Image draws that source full-width, 164dp
 * high, with rounded corners. Animations load from a raw resource and play from a coroutine that
 * follows the system animator settings: an optional start delay, speed scaled by the duration
 * scale, and looping only when both the source and the system allow it.
 */
package ynab.category_wizard.components.image

import accessibility.getOsAccessibilitySettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.keys.AppColors
import app.keys.DrawableResources

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.delay

import ynab.category_wizard.R
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.design.components.IconContent

/**
 * animationStartDelay is in milliseconds and only matters for Lottie sources; both visible
 * branches use the same padding, width, height and clip, so drawables and animations take the same
 * space.
 */
@Composable
internal fun Image(
    descriptor: CategoryWizardImageDescriptor,
    modifier: Modifier = Modifier,
    animationStartDelay: Int = 0,
) {
    // Resolved on each recomposition; it reads string resources, so it has to run inside
    // composition.
    val imageSource = createImageSource(descriptor = descriptor)

    when (imageSource) {
        is ImageSource.Drawable -> {
            IconContent(
                drawableId = imageSource.resource,
                contentDescription = imageSource.altText,
                modifier = modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .height(164.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = imageSource.contentScale,
                padding = PaddingValues(8.dp),
                spacing = 8.dp,
            )
        }

        // NONE maps to null, so nothing at all is emitted and the modifier goes unused.
        null -> {}

        is ImageSource.Lottie -> {
            // Loads the composition asynchronously; its value stays null until parsing finishes.
            val compositionResult: LottieCompositionResult = rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(imageSource.resource)
            )
            // Holds playback progress and speed; the LottieAnimation below reads its progress, so
            // the effect decides which frame is shown.
            val lottieAnimationState = rememberLottieAnimatable()
            // Read during composition, so the enabled flag and duration scale reflect the system
            // settings at that moment.
            val osAccessibilitySettings = getOsAccessibilitySettings(LocalContext.current)

            // Keyed on the composition, so the effect restarts, cancelling any pending delay, when
            // the value changes, for example from not-yet-loaded to loaded.
            LaunchedEffect(compositionResult.value) {
                // The start delay only applies while system animations are enabled
                if (osAccessibilitySettings.isAnimatorEnabled) {
                    delay(animationStartDelay.toLong())
                }

                val compositionSpeed = lottieAnimationState.speed
                // Scales playback by the system animator duration scale: a current speed of 1.0
                // with a scale of 2.0 gives 0.5, twice as slow, and a scale of 0.5 gives 2.0.
                val calculatedSpeed = compositionSpeed / osAccessibilitySettings.animatorDurationScale
                lottieAnimationState.animate(
                    composition = compositionResult.value,
                    iterations = if (imageSource.shouldLoop && osAccessibilitySettings.isAnimatorEnabled) {
                        LottieConstants.IterateForever
                    } else 1,
                    speed = calculatedSpeed
                )
            }

            // Progress comes from the animatable that the effect above drives; background follows
            // clip in the chain, so the colour is confined to the rounded shape.
            LottieAnimation(
                composition = compositionResult.value,
                progress = { lottieAnimationState.progress },
                modifier = modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .height(164.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .semantics {
                        // Gives screen readers the source's altText, matching the
                        // contentDescription passed for drawables.
                        contentDescription = imageSource.altText
                    }
                    .background(color = colorResource(imageSource.backgroundColor)),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * Composable because each branch resolves altText through stringResource. The when is an
 * expression with no else, so any new descriptor needs a branch here before it compiles.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
private fun createImageSource(
    descriptor: CategoryWizardImageDescriptor,
): ImageSource? {
    return when (descriptor) {
        CategoryWizardImageDescriptor.NONE -> null

        // BLOCKS and PARTY_POPPER replace the default Fit scale with FillWidth; the other
        // drawables keep Fit.
        CategoryWizardImageDescriptor.BLOCKS -> {
            ImageSource.Drawable(
                resource = DrawableResources.blocks,
                altText = stringResource(R.string.categoryWizardImageBlocks),
                contentScale = ContentScale.FillWidth,
            )
        }

        // GLOVE and TAXES play once; the other Lottie sources ask to loop.
        CategoryWizardImageDescriptor.GLOVE -> {
            ImageSource.Lottie(
                resource = R.raw.baseball,
                altText = stringResource(R.string.categoryWizardImageBaseball),
                backgroundColor = android.R.color.transparent,
                shouldLoop = false,
            )
        }

        CategoryWizardImageDescriptor.HIGH_FIVE -> {
            ImageSource.Lottie(
                resource = R.raw.high_five,
                altText = stringResource(R.string.categoryWizardImageHighFive),
                backgroundColor = android.R.color.transparent,
                shouldLoop = true,
            )
        }

        CategoryWizardImageDescriptor.HOUSE -> {
            ImageSource.Drawable(
                resource = DrawableResources.house,
                altText = stringResource(R.string.categoryWizardImageHouse),
            )
        }

        CategoryWizardImageDescriptor.MUG -> {
            ImageSource.Drawable(
                resource = DrawableResources.mug,
                altText = stringResource(R.string.categoryWizardImageMug),
            )
        }

        CategoryWizardImageDescriptor.PALM_TREE -> {
            ImageSource.Lottie(
                resource = R.raw.rabbit_with_coconuts,
                altText = stringResource(R.string.categoryWizardImagePalmTree),
                backgroundColor = android.R.color.transparent,
                shouldLoop = true,
            )
        }

        CategoryWizardImageDescriptor.PARTY_POPPER -> {
            ImageSource.Drawable(
                resource = DrawableResources.party_popper,
                altText = stringResource(R.string.categoryWizardImagePartyPopper),
                contentScale = ContentScale.FillWidth,
            )
        }

        CategoryWizardImageDescriptor.PLANT -> {
            ImageSource.Drawable(
                resource = DrawableResources.plant,
                altText = stringResource(R.string.categoryWizardImagePlant),
            )
        }

        // ROCKET is the only animation drawn over a colour, AppColors.baseSoft; the rest use a
        // transparent background.
        CategoryWizardImageDescriptor.ROCKET -> {
            ImageSource.Lottie(
                resource = R.raw.rocket_explosion,
                altText = stringResource(R.string.categoryWizardImageRocket),
                backgroundColor = AppColors.baseSoft,
                shouldLoop = true,
            )
        }

        CategoryWizardImageDescriptor.TAXES -> {
            ImageSource.Lottie(
                resource = R.raw.taxes,
                altText = stringResource(R.string.categoryWizardImageTaxes),
                backgroundColor = android.R.color.transparent,
                shouldLoop = false,
            )
        }

        CategoryWizardImageDescriptor.YNAB_TREE -> {
            ImageSource.Lottie(
                resource = R.raw.ynab_tree,
                altText = stringResource(R.string.categoryWizardImageBudgetTree),
                backgroundColor = android.R.color.transparent,
                shouldLoop = true,
            )
        }
    }
}
