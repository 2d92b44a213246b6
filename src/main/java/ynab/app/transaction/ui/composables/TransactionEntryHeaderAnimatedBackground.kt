/*
 * Draws a 194dp header whose colour follows the transaction type, and wipes in the new colour as a
 * growing circle whenever the type changes after the first composition. Two remembered
 * colour-resource states hold the base and overlay colours, and an Animatable holds the circle
 * radius. A LaunchedEffect keyed on the type swaps the colours, resets the radius and animates it
 * back to full size. drawBehind paints both layers inside the curved HeaderBackgroundShape clip.
 */
package ynab.app.transaction.ui.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import ynab.sharedlibrary.transactionmanager.BaseAmount
import kotlin.math.pow
import kotlin.math.sqrt

@Composable
fun TransactionEntryHeaderAnimatedBackground(
  transactionType: BaseAmount.Type,
  modifier: Modifier = Modifier,
) {
  BoxWithConstraints(
    modifier = modifier.fillMaxWidth().height(194.dp),
  ) {
    // Lets the effect skip its first run, so the first frame already shows the end colour at full
    // radius, with no animation.
    val isFirstLaunch = remember { mutableStateOf(true) }
    val startColorResState = remember { mutableIntStateOf(startColorRes(transactionType)) }
    val endColorResState = remember { mutableIntStateOf(endColorRes(transactionType)) }

    val width = constraints.maxWidth.toFloat()
    val height = constraints.maxHeight.toFloat()

    // The wipe grows from the top-right corner for inflow and from the top-left corner for
    // outflow.
    val centerOffset = when (transactionType) {
      BaseAmount.Type.INFLOW -> Offset(width, 0f)
      BaseAmount.Type.OUTFLOW -> Offset(0f, 0f)
    }

    // Distance to the farthest corner, so a full-size circle covers the whole header
    val maxRadius = sqrt(width.pow(2) + height.pow(2))

    // Created once with the first measured radius. Later runs of the effect animate toward the
    // maxRadius of the composition that launched them. For a 400×300 px header that radius is 500.
    val circleRadius = remember { Animatable(initialValue = maxRadius) }

    LaunchedEffect(transactionType) {
      if (isFirstLaunch.value) {
        isFirstLaunch.value = false
        return@LaunchedEffect
      }
      startColorResState.intValue = startColorRes(transactionType)
      endColorResState.intValue = endColorRes(transactionType)
      // Snapping to zero restarts the wipe from its corner. When the key changes mid-animation,
      // LaunchedEffect cancels the old coroutine, so the new wipe starts from zero rather than
      // from where the old one stopped.
      circleRadius.snapTo(0f)
      circleRadius.animateTo(maxRadius)
    }

    val startColor = colorResource(startColorResState.intValue)
    val endColor = colorResource(endColorResState.intValue)

    Box(
      modifier = Modifier.matchParentSize()
        .clip(HeaderBackgroundShape())
        .drawBehind {
          // The circle covers the base fill up to the current radius; at maxRadius it reaches the
          // farthest corner, so only the end colour is visible.
          drawRect(color = startColor)
          drawCircle(
            color = endColor,
            radius = circleRadius.value,
            center = centerOffset,
          )
        },
    )
  }
}

/**
 * Start is always the other type's colour, so the wipe runs from the previous look to the new one.
 */
private fun startColorRes(transactionType: BaseAmount.Type): Int = when (transactionType) {
  BaseAmount.Type.INFLOW -> AppColors.outflowHeaderBackground
  BaseAmount.Type.OUTFLOW -> AppColors.inflowHeaderBackground
}

private fun endColorRes(transactionType: BaseAmount.Type): Int = when (transactionType) {
  BaseAmount.Type.INFLOW -> AppColors.inflowHeaderBackground
  BaseAmount.Type.OUTFLOW -> AppColors.outflowHeaderBackground
}
