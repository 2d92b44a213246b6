/*
 * Builds the app's standard text button on top of the Material Button. It combines a fixed ripple
 * theme, the same 3dp elevation in every state, a minimum width from the spacing keys, and one
 * line of centred text with an optional leading icon. The elevation and colour helpers are public
 * composables, so other buttons can reuse these defaults or pass their own colours.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.buttons

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import app.shapes.ButtonShapes
import androidx.compose.ui.unit.dp
import ynab.uicomponents.util.AppRippleTheme

@SuppressLint("InvalidDesignApi")
@Composable
fun TextButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    colors: ButtonColors = buttonColors(),
) {
    CompositionLocalProvider(
        LocalRippleTheme provides AppRippleTheme
    ) {

        // `defaultMinSize` only applies when the caller's modifier leaves the minimum width open,
        // so an explicit width from the caller takes precedence. The 36dp horizontal and 12dp
        // vertical padding sit inside the button.
        Button(
            onClick = onClick,
            modifier = modifier.defaultMinSize(
                minWidth = AppSpacing.minButtonWidth()
            ),
            enabled = enabled,
            elevation = buttonElevation(),
            shape = ButtonShapes.standard(),
            colors = colors,
            contentPadding = PaddingValues(
                horizontal = 36.dp,
                vertical = 12.dp
            ),
        ) {
            // The icon has a null content description, so screen readers announce only the title.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                )
            }
            // With one line and an ellipsis, a long title is cut off instead of wrapping, which
            // keeps the button height fixed.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.getTextStyle16
            )
        }
    }
}

@Composable
fun buttonElevation(): ButtonElevation {
    // Passing one value to every state means pressing, hovering, focusing or disabling the button
    // never changes its shadow.
    val elevation = 3.dp
    return ButtonDefaults.elevation(
        defaultElevation = elevation,
        pressedElevation = elevation,
        disabledElevation = elevation,
        hoveredElevation = elevation,
        focusedElevation = elevation
    )
}

/**
 * Resolves four colour resources during composition, so it can only be called from a composable,
 * where it serves as `TextButton`'s default colors.
 */
@Composable
fun buttonColors() = ButtonDefaults.buttonColors(
    backgroundColor = colorResource(AppColors.buttonBackground),
    contentColor = colorResource(AppColors.buttonContent),
    disabledBackgroundColor = colorResource(AppColors.buttonDisabledBackground),
    disabledContentColor = colorResource(AppColors.buttonDisabledContent)
)
