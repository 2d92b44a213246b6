/*
 * Draws a filled Material button that shows an optional leading icon beside a one-line centered
 * title, with a custom ripple provided around it. Four color factories build ButtonColors from
 * color resources, and the caller picks one through the colors parameter, with secondary as the
 * default. All four share the same disabled background and content colors, so only the enabled
 * look changes between them. The factories resolve colors with colorResource, so they have to be
 * called during composition.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.buttons

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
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

/**
 * The size, padding, shape, icon and title style are all fixed here, so callers can change only
 * the modifier, the colors and the enabled state.
 */
@Composable
@SuppressLint("InvalidDesignApi")
fun FilledIconButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    colors: ButtonColors = secondaryButtonColors(),
) {
    // The press ripple follows AppRippleTheme only for code inside this provider, so the Button
    // has to stay within its block.
    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme) {
        val shape = ButtonShapes.standard()

        // With elevation null the button draws no shadow. The 24dp horizontal padding means the
        // title area is the button width minus 48dp.
        Button(
            onClick = onClick,
            modifier = modifier
                .defaultMinSize(minWidth = AppSpacing.buttonMinWidth()),
            enabled = enabled,
            elevation = null,
            shape = shape,
            colors = colors,
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
        ) {
            // When icon is null the spacer is left out as well, so the title starts right at the
            // padding edge.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                )
                // The icon plus this gap takes 28dp (20 + 8) from the width that is left for the
                // title.
                Spacer(Modifier.width(8.dp))
            }
            // One line with an ellipsis means a long title is cut off rather than making the
            // button taller.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.getTextStyle16,
            )
        }
    }
}

/**
 * These are the main brand colors, for a button that is not disabled.
 */
@Composable
fun primaryButtonColors() =
    ButtonDefaults.buttonColors(
        backgroundColor = colorResource(AppColors.primaryBackground),
        contentColor = colorResource(AppColors.primaryContent),
        disabledBackgroundColor = colorResource(AppColors.disabledBackground),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )

@Composable
fun secondaryButtonColors() =
    ButtonDefaults.buttonColors(
        backgroundColor = colorResource(AppColors.secondaryBackground),
        contentColor = colorResource(AppColors.secondaryContent),
        disabledBackgroundColor = colorResource(AppColors.disabledBackground),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )

/**
 * Warning and info share accentContent for their foreground and differ only in their background.
 */
@Composable
fun warningButtonColors() =
    ButtonDefaults.buttonColors(
        backgroundColor = colorResource(AppColors.warningBackground),
        contentColor = colorResource(AppColors.accentContent),
        disabledBackgroundColor = colorResource(AppColors.disabledBackground),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )

@Composable
fun infoButtonColors() =
    ButtonDefaults.buttonColors(
        backgroundColor = colorResource(AppColors.infoBackground),
        contentColor = colorResource(AppColors.accentContent),
        disabledBackgroundColor = colorResource(AppColors.disabledBackground),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )
