package app.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.keys.AppColors
import androidx.compose.ui.res.colorResource

/** A filled title button; [style] (or [colors]) picks its palette, primary unless given. */
@Composable
fun FilledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = primaryButtonColors(),
    style: ButtonColors = colors,
) = FilledIconButton(title = text, onClick = onClick, modifier = modifier, enabled = enabled, colors = style)

/** The screen's main action: a [FilledButton] in the primary palette. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = primaryButtonColors(),
    isEnabled: Boolean = true,
) = FilledIconButton(title = text, onClick = onClick, modifier = modifier, enabled = isEnabled, colors = colors)

/** A primary button with a leading icon, laid over the content by its caller. */
@Composable
fun FloatingIconButton(title: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector? = null) =
    FilledIconButton(title = title, onClick = onClick, modifier = modifier, icon = icon, colors = primaryButtonColors())

/** A text-only action, as [TextIconButton] draws it. */
@Composable
fun TextActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = textPrimaryColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) = TextIconButton(title = text, onClick = onClick, modifier = modifier, colors = colors, contentPadding = contentPadding)

/** A filled button in the positive (green) palette, titled [buttonViewState]. */
@Composable
fun GreenButton(
    buttonViewState: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonEnabled: Boolean = true,
) = FilledIconButton(
    title = buttonViewState,
    onClick = onButtonClick,
    modifier = modifier,
    enabled = buttonEnabled,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(AppColors.positiveText),
        contentColor = colorResource(AppColors.accentContent),
        disabledBackgroundColor = colorResource(AppColors.disabledBackground),
        disabledContentColor = colorResource(AppColors.disabledContent),
    ),
)
