/*
 * Gives a text-only version of the icon-and-title button, drawn as a Material TextButton, so there
 * is no filled background and, by default, no horizontal padding. The ripple provider, shape, icon
 * size and single-line title follow the same layout as the filled button. Callers can pass their
 * own content padding to override the default. The two color factories set only the enabled and
 * disabled content colors and leave the background to the text-button defaults.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.buttons

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import app.shapes.ButtonShapes
import androidx.compose.ui.unit.dp
import ynab.uicomponents.util.AppRippleTheme

/**
 * This zero inset is used for both the start and end padding, so the icon or title touches the
 * button's side edges.
 */
private val zeroInset: Dp = 0.dp

// No horizontal inset; vertical insets taken from the default button padding
private val defaultContentPadding = PaddingValues(
    start = zeroInset,
    top = ButtonDefaults.ContentPadding.calculateTopPadding(),
    end = zeroInset,
    bottom = ButtonDefaults.ContentPadding.calculateBottomPadding(),
)

/**
 * contentPadding defaults to the value above: top and bottom match the Material default button
 * padding, and start and end are zero.
 */
@Composable
@SuppressLint("InvalidDesignApi")
fun TextIconButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    colors: ButtonColors = textSecondaryColors(),
    contentPadding: PaddingValues = defaultContentPadding,
) {
    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme) {
        val shape = ButtonShapes.standard()

        // The minimum width is added after the caller's modifier, so a width the caller sets still
        // wins over it.
        TextButton(
            onClick = onClick,
            modifier = modifier
                .widthIn(min = AppSpacing.buttonMinWidth())
                .defaultMinSize(minWidth = AppSpacing.buttonMinWidth()),
            enabled = enabled,
            elevation = null,
            shape = shape,
            colors = colors,
            contentPadding = contentPadding,
        ) {
            // When icon is null there is no spacer either, so the title is the only content.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                )
                // This matches the 8dp gap in the filled button, so icon spacing is the same
                // across both styles.
                Spacer(Modifier.width(8.dp))
            }
            // Long titles are cut short with an ellipsis on one line, so the button height stays
            // fixed.
            Text(
                text = title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.getTextStyle16,
            )
        }
    }
}

/**
 * Only the foreground changes between the two text styles, and both use the same disabledContent
 * color.
 */
@Composable
fun textPrimaryColors() =
    ButtonDefaults.textButtonColors(
        contentColor = colorResource(AppColors.textPrimaryContent),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )

@Composable
fun textSecondaryColors() =
    ButtonDefaults.textButtonColors(
        contentColor = colorResource(AppColors.accentContent),
        disabledContentColor = colorResource(AppColors.disabledContent),
    )
