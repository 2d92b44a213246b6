/*
 * Supplies a text-only action button and a top app bar built on Material's TopAppBar. The bar
 * places three regions from left to right inside the Material bar's row: a leading slot, a
 * weighted title row and an end-aligned actions row. The title row's weight lets it take whatever
 * width the other two leave, which keeps the actions flush right. Both leading widths come from
 * the gap constant. The actions default to ToolbarLambdas.emptyActionsSlot, and RowScope lambdas
 * such as saveButton fit that slot.
 */
package app.ui.toolbar

import app.buttons.textSecondaryColors
import app.keys.TextStyles
import app.shapes.ButtonShapes
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Subtracted from both leading widths below, so changing it moves the title: 16dp minus 4dp gives
 * the 12dp spacer, and 72dp minus 4dp gives a 68dp icon slot.
 */
private val gap = 4.dp
private val spacerModifier: Modifier = Modifier.width(16.dp - gap)
/**
 * Takes the full bar height so the icon can be centred vertically within its 68dp slot.
 */
private val barModifier: Modifier = Modifier.fillMaxHeight().width(72.dp - gap)

/** A text-only toolbar action: [title] centred, in the secondary text-button colours. */
@SuppressLint("InvalidDesignApi")
@Composable
fun ActionButton(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the shape, colours and text style are fixed here; enabled, onClick and modifier pass
    // straight through.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = ButtonShapes.standard(),
        colors = textSecondaryColors(),
    ) {
        Text(text = title, textAlign = TextAlign.Center, style = TextStyles.getTextStyle14Alt2)
    }
}

/**
 * The app bar: the navigation icon (or a 12dp gap without one), the title taking the width left,
 * and the actions at the end. The bar keeps clear of the status bar. The title and icon are drawn
 * at high content alpha, the actions at medium.
 */
@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ToolbarLambdas.emptyActionsSlot,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    // Qualified so that the call reaches Material's bar rather than this same-named function. The
    // status bar insets become content padding, so the bar's content starts below the status bar.
    androidx.compose.material.TopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        contentPadding = WindowInsets.statusBars.asPaddingValues(),
    ) {
        if (navigationIcon == null) {
            Spacer(spacerModifier)
        } else {
            Row(barModifier, verticalAlignment = Alignment.CenterVertically) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = navigationIcon)
            }
        }
        // The weight modifier comes from the RowScope that the Material bar's content lambda
        // receives.
        Row(Modifier.fillMaxHeight().weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // The h6 style is only a default: a title that sets its own style, like categoryTitle,
            // keeps that style.
            ProvideTextStyle(MaterialTheme.typography.h6) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = title)
            }
        }
        // The alpha is provided around the Row, so every action inherits medium alpha unless it
        // provides its own.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Row(
                Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                content = actions,
            )
        }
    }
}
