/*
 * Draws an 80dp budget-progress ring from a BudgetPickerViewState. A Progress state gets a
 * full-circle track, a colored arc sized by arcPercent and a centered percentage label. Empty gets
 * a filled circle with the warning icon cut out of it. Colors are resolved from resource keys
 * during composition, and the icon bitmap and its offset are built once from the ring and stroke
 * sizes. The whole ring is exposed to accessibility as one description.
 */
package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import categoryprogress.BudgetPickerViewState
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import ynab.app.StringIds
import ynab.uicomponents.text.FontSizeRange
import ynab.uicomponents.text.YnabText

private val ringSize = 80.dp
private val strokeWidth = 8.dp

/**
 * The icon is 1.2 times the ring's inner hole: (80 − 2×8) × 1.2 = 76.8dp, so it runs slightly past
 * the stroke's inner edge.
 */
private val iconSize = (ringSize - strokeWidth * 2) * 1.2f

/**
 * These are resource keys, not colors. They are turned into Color values inside the composable
 * because colorResource needs composition.
 */
private val trackColor = AppColors.progressTrack
private val primaryColor = AppColors.progressPrimary
private val warningColor = AppColors.progressWarning
private val overBudgetColor = AppColors.progressOverBudget

/**
 * Ring showing a category's progress as an arc with a percentage label,
 * or a filled circle with an icon when there is no progress to show.
 */
@Composable
fun CategoryProgressRing(
    viewState: BudgetPickerViewState,
    modifier: Modifier = Modifier,
) {
    val trackColorResolved = colorResource(trackColor)
    val primaryColorResolved = colorResource(primaryColor)
    val warningColorResolved = colorResource(warningColor)
    val overBudgetColorResolved = colorResource(overBudgetColor)

    // Resources and density are read here because the calculation lambda of remember cannot read
    // composition locals.
    val resources = LocalContext.current.resources
    val density = LocalDensity.current
    // With no keys, the bitmap is rasterized once and reused on every recomposition. At density 2,
    // each side is 76.8dp × 2 = 153.6, which rounds to 154px.
    val iconBitmap = remember {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            DrawableResources.ic_warning,
            null,
        )
        // If the drawable cannot be loaded, iconBitmap is null.
        drawable?.run {
            toBitmap(
                width = density.run { iconSize.roundToPx() },
                height = density.run { iconSize.roundToPx() },
            ).asImageBitmap()
        }
    }
    // This centers the icon in the ring. (80 − 76.8) / 2 = 1.6dp, which is 3px after rounding at
    // density 2.
    val iconOffset = remember {
        with(density) {
            ((ringSize - iconSize) / 2).roundToPx()
        }
    }

    val description = when (viewState) {
        is BudgetPickerViewState.Progress -> stringResource(
            StringIds.progressPercent,
            viewState.percent,
        )
        // Empty gives an empty description, so no percentage is announced.
        BudgetPickerViewState.Empty -> ""
    }

    // clearAndSetSemantics replaces the children's semantics, so the label text is not read
    // separately from the description.
    Box(
        modifier = modifier
            .size(ringSize)
            .clearAndSetSemantics {
                contentDescription = description
            },
        contentAlignment = Alignment.Center,
    ) {
        when (viewState) {
            is BudgetPickerViewState.Progress -> {
                // Over uses the primary color. Partial uses the over-budget color when
                // isOverBudget is set, and the warning color otherwise.
                val arcColor = when (viewState) {
                    BudgetPickerViewState.Over -> primaryColorResolved
                    is BudgetPickerViewState.Partial -> when {
                        viewState.isOverBudget -> overBudgetColorResolved
                        else -> warningColorResolved
                    }
                }

                Canvas(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The full track must be drawn first. The colored arc drawn after it then sits
                    // on top; reversing the order would hide the arc.
                    drawSweepArc(
                        color = trackColorResolved,
                        sweepPercent = 100,
                    )

                    drawSweepArc(
                        color = arcColor,
                        sweepPercent = viewState.arcPercent,
                    )
                }

                PercentageLabel(
                    percent = viewState.percent,
                )
            }

            BudgetPickerViewState.Empty -> {
                // Offscreen compositing keeps BlendMode.Clear inside this layer, so the icon's
                // shape becomes a transparent hole in the circle and does not wipe what lies
                // behind the ring.
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen),
                ) {
                    drawBackgroundCircle(
                        color = overBudgetColorResolved,
                    )

                    drawImage(
                        image = iconBitmap!!,
                        dstOffset = IntOffset(iconOffset, iconOffset),
                        blendMode = BlendMode.Clear,
                    )
                }
            }
        }
    }
}

private fun DrawScope.drawSweepArc(
    color: Color,
    sweepPercent: Int,
) {
    // The arc is inset by half the stroke width. The stroke's centerline then sits at 4dp, and its
    // outer edge touches the bounds. With an 80dp box, arcSize is 72dp.
    val w = strokeWidth.toPx()
    val arcSize = size.minDimension - strokeWidth.toPx()
    // Start at 12'o clock >> 0 degress is 3'o clock position
    val angle = -90f
    // Each percent is 3.6 degrees: 25 sweeps 90°, and 100 closes the circle.
    val sweep = 3.6f * sweepPercent
    drawArc(
        color = color,
        startAngle = angle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(w / 2f, w / 2f),
        size = Size(arcSize, arcSize),
        style = Stroke(
            width = strokeWidth.toPx(),
        ),
    )
}

private fun DrawScope.drawBackgroundCircle(
    color: Color,
) {
    drawCircle(
        color = color,
        style = Fill,
    )
}

@Composable
private fun PercentageLabel(
    percent: Int,
    modifier: Modifier = Modifier,
) {
    // Padding of 8dp × 5/3 ≈ 13.3dp leaves a label box of about 53.3dp. That fits inside the 64dp
    // hole left by the stroke.
    YnabText(
        modifier = modifier.padding(strokeWidth * 5 / 3),
        text = "$percent%",
        fontSizeRange = FontSizeRange(
            min = 8.sp,
            max = 20.sp,
        ),
        color = colorResource(AppColors.textPrimary),
        style = TextStyles.textBold,
    )
}
