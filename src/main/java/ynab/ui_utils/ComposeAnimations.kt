package ynab.ui_utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * A convenience for content that should be animated in and out depending on a value. Vertical
 * animation is used by default.
 */
@Suppress("CompositionLocalAllowlist")
@Composable
fun <T> AnimatedValueVisibility(
    targetState: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandVertically(),
    exit: ExitTransition = shrinkVertically() + fadeOut(),
    content: @Composable (T) -> Unit
) {
    // Keep the last non-null value so the content stays visible while it animates out.
    val visibleState = remember { Ref<T>() }
    // A null target keeps the previous value rather than clearing it, so the exit animation still
    // has content to draw.
    visibleState.value = targetState ?: visibleState.value

    // Visibility follows targetState itself, not the kept value.
    AnimatedVisibility(
        visible = targetState != null,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        // Null only before any non-null value has arrived; until then nothing is drawn.
        visibleState.value?.let {
            content(it)
        }
    }
}

/**
 * Animates the placement of the modified element by detecting and responding to layout changes.
 *
 * @param animationSpec - Specifies any desired animation options
 */
public fun Modifier.animatePlacement(
    animationSpec: AnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow
    )
) = composed {
    val scope = rememberCoroutineScope()
    // Stays zero until the first placement reports a position.
    var targetOffset by remember { mutableStateOf(IntOffset.Zero) }
    // Created on first use with the current target as its start value, so the first placement does
    // not animate in from elsewhere.
    var animatable by remember {
        mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null)
    }
    this.onPlaced {
        // Coordinates are rounded to the nearest whole pixel, for example 10.6 becomes 11.
        val position = it.positionInParent()
        targetOffset = IntOffset(position.x.roundToInt(), position.y.roundToInt())
    }.offset {
        val animatableValue = animatable
            ?: Animatable(targetOffset, IntOffset.VectorConverter).also { animatable = it }
        // Start animating towards the new layout position when it changes
        if (animatableValue.targetValue != targetOffset) {
            // Runs in the composition's scope, which is cancelled when the element leaves
            // composition; a new animateTo on the same Animatable interrupts one still running.
            scope.launch {
                animatableValue.animateTo(targetOffset, animationSpec)
            }
        }
        // Draw the element at its animated position relative to its laid out one
        animatable?.let {
            val current = it.value
            // Animated minus laid-out position: animated at (0, 40) while laid out at (0, 120)
            // draws at (0, -80), shrinking to zero as the animation ends.
            IntOffset(current.x - targetOffset.x, current.y - targetOffset.y)
        } ?: IntOffset.Zero
    }
}
