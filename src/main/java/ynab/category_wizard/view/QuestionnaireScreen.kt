/*
 * Renders one questionnaire step inside a Scaffold whose top bar shows progress and the back and
 * log-out controls, and whose body animates from step to step. The view state drives an
 * updateTransition. AnimatedContent keys each state by its identifier and picks the slide
 * direction from the state's transition field. Each view state subtype is mapped to a page
 * composable, and the caller's callbacks are passed through unchanged. Pages report a height
 * through one shared callback, which writes the header height that the top bar reads.
 */
package ynab.category_wizard.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import header.QuestionnaireTopBar
import ynab.category_wizard.R
import ynab.category_wizard.components.option.SelectionListType
import ynab.category_wizard.pages.ImageCopyPage
import ynab.category_wizard.pages.OptionSelectionPage
import ynab.category_wizard.pages.SingleFieldStep
import ynab.category_wizard.presentation.InterstitialViewState
import ynab.category_wizard.presentation.MultiSelectViewState
import ynab.category_wizard.presentation.QuestionnaireViewState
import ynab.category_wizard.presentation.SingleFieldViewState
import ynab.category_wizard.presentation.SingleSelectViewState

@Composable
fun QuestionnaireScreen(
    viewState: QuestionnaireViewState,
    onInputChanged: (String) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onSkip: () -> Unit,
    onLogOut: () -> Unit
) {
    // AnimatedContent below runs on this transition, so every new viewState becomes its target,
    // but a page is swapped and slid only when the content key changes.
    val transition = updateTransition(
        targetState = viewState,
        label = "Questionnaire Step transitions"
    )
    // The remember key is the progress text, so moving to a step with a different progress resets
    // the header to 0.dp until the new page reports a height.
    var headerHeight by remember(viewState.progress.toString()) {
        mutableStateOf(0.dp)
    }
    // The cap for reported heights, e.g. a report of 500 with a 200dp maximum sets the header to
    // 200dp.
    val maxHeaderHeight = dimensionResource(R.dimen.questionnaire_header_max_height)

    // Pages report a height in dp units; the header follows it up to the dimension's maximum.
    val onHeaderHeightChanged: (Int) -> Unit = { height ->
        headerHeight = min(height.dp, maxHeaderHeight)
    }

    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            QuestionnaireTopBar(
                progress = viewState.progress,
                showBackButton = viewState.showBackNavigationButton,
                showLogOutButton = viewState.showLogOutButton,
                onBack = onBack,
                onLogOut = onLogOut,
                headerHeight = headerHeight
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(colorResource(R.color.questionnaire_background))
        ) {
            // The transform is built from the incoming state, so the new step's transition and
            // delay decide how both pages move.
            transition.AnimatedContent(
                transitionSpec = { createContentTransform() },
                contentKey = { targetStateKey(it) }
            ) { targetState ->
                when (targetState) {
                    is SingleFieldViewState -> {
                        // The header-height callback is passed as this page's onNext, while
                        // onContinue advances the questionnaire; stepIndex receives the start
                        // delay, e.g. 450 with the default delay.
                        SingleFieldStep(
                            image = targetState.image,
                            copy = targetState.copy,
                            fieldTitle = targetState.fieldTitle,
                            fieldHint = targetState.fieldHint,
                            fieldCurrentText = targetState.fieldCurrentText,
                            nextButton = targetState.nextButton,
                            onInputChanged = onInputChanged,
                            onContinue = onNext,
                            onNext = onHeaderHeightChanged,
                            stepIndex = targetState.animationStartDelay
                        )
                    }
                    is InterstitialViewState -> {
                        // This page reports no height, so the header keeps its last value, or 0.dp
                        // if progress changed on the way here.
                        ImageCopyPage(
                            image = targetState.image,
                            copy = targetState.copy,
                            nextButton = targetState.nextButton,
                            onContinue = onNext,
                            imageSize = targetState.animationStartDelay
                        )
                    }
                    is SingleSelectViewState -> {
                        // SINGLE and MULTIPLE pages differ only in list type; scrolling feeds the
                        // header height so the header can follow the list.
                        OptionSelectionPage(
                            image = targetState.image,
                            text = targetState.copy,
                            options = targetState.options,
                            onOptionSelected = onOptionSelected,
                            nextButton = targetState.nextButton,
                            onNext = onNext,
                            skipButton = targetState.skipButton,
                            onSkip = onSkip,
                            selectionListType = SelectionListType.SINGLE,
                            onScrollChanged = onHeaderHeightChanged,
                            imageSize = targetState.animationStartDelay
                        )
                    }
                    is MultiSelectViewState -> {
                        // Selection semantics for several options are left to OptionSelectionPage;
                        // this branch only passes MULTIPLE.
                        OptionSelectionPage(
                            image = targetState.image,
                            text = targetState.copy,
                            options = targetState.options,
                            onOptionSelected = onOptionSelected,
                            nextButton = targetState.nextButton,
                            onNext = onNext,
                            skipButton = targetState.skipButton,
                            onSkip = onSkip,
                            selectionListType = SelectionListType.MULTIPLE,
                            onScrollChanged = onHeaderHeightChanged,
                            imageSize = targetState.animationStartDelay
                        )
                    }
                }
            }
        }
    }
}

/**
 * The when covers all three transition values, so each target state yields exactly one
 * ContentTransform.
 */
private fun AnimatedContentTransitionScope<QuestionnaireViewState>.createContentTransform() =
    when (targetState.transition) {
        // NEXT slides left with a 300 ms tween that starts after transitionDelay, e.g. a null
        // delay gives tween(300, 150), so the slide finishes at 450 ms.
        QuestionnaireViewState.Transition.NEXT -> {
            getContentTransform(
                animationSpec = targetState.transitionDelay
                    .let { tween(300, it) },
                direction = AnimatedContentTransitionScope.SlideDirection.Left
            )
        }
        // BACK mirrors NEXT with a rightward slide and the same timing.
        QuestionnaireViewState.Transition.BACK -> {
            getContentTransform(
                animationSpec = targetState.transitionDelay
                    .let { tween(300, it) },
                direction = AnimatedContentTransitionScope.SlideDirection.Right
            )
        }
        // NONE swaps pages with no motion and ignores the delay.
        QuestionnaireViewState.Transition.NONE -> {
            EnterTransition.None togetherWith ExitTransition.None
        }
    }

/**
 * Enter and exit share one direction and spec, so the incoming and outgoing pages move together at
 * the same speed.
 */
private fun AnimatedContentTransitionScope<QuestionnaireViewState>.getContentTransform(
    animationSpec: FiniteAnimationSpec<IntOffset>,
    direction: AnimatedContentTransitionScope.SlideDirection
): ContentTransform {
    return slideIntoContainer(direction, animationSpec) togetherWith
        slideOutOfContainer(direction, animationSpec)
}

/**
 * Adds the 300 ms slide length to the slide's start delay, so page animations begin once the slide
 * ends, e.g. 150 + 300 = 450.
 */
private val QuestionnaireViewState.animationStartDelay: Int
    get() = transitionDelay + 300

/**
 * A null transitionDelayInMillis falls back to 150 ms, which delays both the slide and
 * animationStartDelay.
 */
private val QuestionnaireViewState.transitionDelay: Int
    get() = transitionDelayInMillis ?: 150

/**
 * Only a change of identifier counts as a new page; states with the same identifier update the
 * shown page in place without sliding.
 */
private fun targetStateKey(
    targetState: QuestionnaireViewState
) = targetState.identifier
