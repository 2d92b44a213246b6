/*
 * Renders round outlined flag buttons: a chip for one flag with optional custom text, and a button
 * with no flag that shows a plural count. Both public functions pass their inputs to one private
 * builder. The builder takes the color, icon and label from an optional flag-and-text pair, then
 * wraps the button in a theme whose ripple uses the flag's color. Selection only tints the
 * background, using the flag color at 20% alpha.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.app.flags

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.ArrayIds
import ynab.shared_library_ui.ColorIds
import ynab.sharedlibrary.v8.Flag

/**
 * When flagText is non-null it replaces the flag's own string resource as the label; count keeps
 * its default of 1 and is never read, because a flag is present.
 */
@Composable
fun FlagChip(
    flag: Flag,
    flagText: String?,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    FlagPairButton(
        pair = flag to flagText,
        isSelected = isSelected,
        modifier = modifier,
        onClick = onClick
    )
}

// Button without a flag; its label is the plural text for [count].
@Composable
fun FlagButton(
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A null pair gives a null icon, the gray button color and the plural label. isSelected is
    // fixed at false, so the background stays unspecified.
    FlagPairButton(pair = null, isSelected = false, modifier = modifier, count = count, onClick = onClick)
}

@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("InvalidDesignApi")
@Composable
private fun FlagPairButton(
    pair: Pair<Flag, String?>?,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    count: Int = 1,
    onClick: () -> Unit,
) {
    // This color is used only for the selected background tint; without a flag it falls back to
    // grayButtonColor.
    val color = colorResource(id = pair?.first?.colorResourceId ?: AppColors.grayButtonColor)
    val flagIcon = pair?.first
    val label = pair?.second

    // The ripple color comes from the flag, separately from the tint color above.
    FlagTheme(flag = pair?.first) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            shape = CircleShape,
            border = BorderStroke(1.dp, colorResource(id = AppColors.bgSecondary)),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = if(isSelected)
                    color.copy(alpha = 0.2f)
                else Color.Unspecified,
                contentColor = colorResource(id = ColorIds.bgPrimary),
            ),
            content = {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        FlagIcon(flag = flagIcon, selected = isSelected)
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = flagIcon?.let {
                                // A flag with a null label falls back to its string resource. The
                                // plural text appears only when there is no flag; for example,
                                // count 3 selects the plural form for 3.
                                label ?: stringResource(id = it.stringResourceId)
                            } ?: pluralStringResource(id = ArrayIds.flagCount, count = count),
                            style = TextStyles.textStyle16Alt,
                        )
                    }
                )
            }
        )
    }
}

@Composable
private fun FlagTheme(flag: Flag?, content: @Composable () -> Unit) {
    MaterialTheme {
        // With no flag, the ripple uses the platform darker_gray rather than the grayButtonColor
        // used for the tint.
        val theme = ColorRippleTheme(
            colorResource(
                id = if (flag != null) {
                    flag.colorResourceId
                } else android.R.color.darker_gray
            )
        )
        CompositionLocalProvider(
            LocalRippleTheme provides theme, content = content
        )
    }
}
