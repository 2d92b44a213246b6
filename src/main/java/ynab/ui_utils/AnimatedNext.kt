package ynab.ui_utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows content for text while it is not null, animating it in with enterTransition and out with
 * exitTransition; the last non-null text stays drawn while it animates out.
 */
@Composable
fun <T> AnimatedNext(
    text: T?,
    modifier: Modifier = Modifier,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    content: @Composable (T) -> Unit,
) {
    AnimatedValueVisibility(
        targetState = text,
        modifier = modifier,
        enter = enterTransition,
        exit = exitTransition,
        content = content,
    )
}
