/*
 * Shows one of three wizard steps, chosen by the runtime type of a WizardViewState, and animates
 * the switch between them. The content key decides when the content is swapped. The old and new
 * types decide which slide runs. Each branch passes its callbacks to its own step composable. The
 * slide helpers share a 150 ms delay and a 300 ms tween, and the steps receive 450, the sum of the
 * two.
 */
package ynab.category_wizard.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import ynab.category_wizard.presentation.GeneratingCategoriesViewState
import ynab.category_wizard.presentation.PreviewCategoriesViewState
import ynab.category_wizard.presentation.QuestionnaireViewState
import ynab.category_wizard.presentation.WizardViewState

/**
 * onNext goes to all three steps and onLogOut to two of them; onRestart reaches only the preview,
 * and onBack, onOptionSelected and onSkip reach only the questionnaire.
 */
@Composable
fun CategoryWizardScreen(
    viewState: WizardViewState,
    onRestart: () -> Unit,
    onInputChanged: (String) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onSkip: () -> Unit,
    onLogOut: () -> Unit,
) {
    // Keys are by type only, so a new state of the same type recomposes the current step in place
    // instead of sliding; the when has no else, so it compiles only while these three types cover
    // WizardViewState.
    updateTransition(
        targetState = viewState,
        label = "Category Wizard Screen transitions",
    ).AnimatedContent(
        contentKey = {
            when (it) {
                is QuestionnaireViewState -> "questionnaire"
                is GeneratingCategoriesViewState -> "loading"
                is PreviewCategoriesViewState -> "preview"
            }
        },
        transitionSpec = {
            when {
                // Questionnaire to generating and generating to preview both slide toward End.
                initialState is QuestionnaireViewState &&
                    targetState is GeneratingCategoriesViewState -> {
                    backwardTransition()
                }
                initialState is GeneratingCategoriesViewState &&
                    targetState is PreviewCategoriesViewState -> {
                    backwardTransition()
                }
                // Preview back to the questionnaire slides toward Start; any other pair, such as
                // generating back to the questionnaire, swaps with no animation.
                initialState is PreviewCategoriesViewState &&
                    targetState is QuestionnaireViewState -> {
                    forwardTransition()
                }
                else -> EnterTransition.None togetherWith ExitTransition.None
            }
        },
    ) {
        // Here it is this slot's own state, so smart casts give each branch the fields of its
        // type.
        when (it) {
            is QuestionnaireViewState -> QuestionnaireScreen(
                viewState = it,
                onInputChanged = onInputChanged,
                onNext = onNext,
                onBack = onBack,
                onOptionSelected = onOptionSelected,
                onSkip = onSkip,
                onLogOut = onLogOut,
            )

            is GeneratingCategoriesViewState -> GeneratingCategoriesStep(
                image = it.image,
                text = it.copy,
                durationInMilliseconds = it.durationInMilliseconds,
                onNext = onNext,
                animationIndex = transitionDuration(),
            )

            is PreviewCategoriesViewState -> CategoryWizardScreen(
                budgetName = it.budgetName,
                restartButton = it.restartButton,
                onRestart = onRestart,
                image = it.image,
                text = it.copy,
                categories = it.categories,
                nextButton = it.nextButton,
                onNext = onNext,
                showLogOut = it.showLogOutButton,
                onLogOut = onLogOut,
                imageVariant = transitionDuration(),
            )
        }
    }
}

private fun AnimatedContentTransitionScope<WizardViewState>.forwardTransition(): ContentTransform {
    return slideTransition(
        direction = AnimatedContentTransitionScope.SlideDirection.Start,
    )
}

private fun AnimatedContentTransitionScope<WizardViewState>.backwardTransition():
    ContentTransform {
    return slideTransition(
        direction = AnimatedContentTransitionScope.SlideDirection.End,
    )
}

/**
 * Incoming and outgoing content move the same way with one shared spec, so the new step pushes the
 * old one out, starting 150 ms after the swap and finishing at 450 ms.
 */
private fun AnimatedContentTransitionScope<WizardViewState>.slideTransition(
    direction: AnimatedContentTransitionScope.SlideDirection,
): ContentTransform {
    val transitionSpec = tween<IntOffset>(
        delayMillis = delay,
        durationMillis = 300,
    )

    return (slideIntoContainer(
        towards = direction,
        animationSpec = transitionSpec,
    )) togetherWith (slideOutOfContainer(
        towards = direction,
        animationSpec = transitionSpec,
    ))
}

private const val delay = 150
/**
 * 450 is delay 150 plus tween 300.
 */
private fun transitionDuration() = 450
