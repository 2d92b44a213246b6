/*
 * Maps a callout role and theme to a bundle of seven colours read from ThemeColors. colorsFor
 * branches first on theme and then on role, reaching one of ten factory functions. Each factory
 * builds a CalloutColors from fixed theme tokens. Within a role, both themes share the button,
 * accent and label tokens and differ only in the background tokens, except Warning, whose label
 * token also depends on the theme. Every factory is @Composable, so colours can only be resolved
 * during composition.
 */
package callouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.keys.ThemeColors
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme

/**
 * An immutable set of seven colours with one derived ripple colour. Because it is a data class,
 * two instances built from the same tokens compare equal, and copy() can override a single colour.
 */
data class CalloutColors(
    val background: Color,
    val backgroundEmphasis: Color,
    val label: Color,
    val buttonForeground: Color,
    val buttonBackground: Color,
    val buttonBackgroundPressed: Color,
    val accent: Color
) {
    /** The dismiss button's press ripple takes the colour of the button itself. */
    val dismissButtonRipple: Color get() = buttonBackground

    /**
     * The factories live on the companion, so callers write CalloutColors.colorsFor(role, theme)
     * without needing an instance.
     */
    companion object {

        /**
         * Resolves the colours for one role and theme pair. For example, (Warning, Subtle) goes
         * through the Subtle branch to subtleWarning(), which uses calloutWarningSubtleLabel,
         * while (Warning, Prominent) uses calloutWarningProminentLabel.
         */
        @Composable
        fun colorsFor(
            role: CalloutRole,
            theme: CalloutTheme
        ): CalloutColors {
            // The when is used as an expression with no else branch, so it must cover every
            // CalloutTheme value; a new theme will not compile until a branch is added here.
            return when (theme) {
                // Each inner when must likewise list every CalloutRole, so a new role needs a
                // factory added under both themes.
                CalloutTheme.Subtle -> when (role) {
                    CalloutRole.Primary -> subtlePrimary()
                    CalloutRole.Secondary -> subtleSecondary()
                    CalloutRole.Warning -> subtleWarning()
                    CalloutRole.Positive -> subtlePositive()
                    CalloutRole.Negative -> subtleNegative()
                }
                // The Prominent branch picks factories that swap in the Prominent background
                // tokens; the other tokens match the Subtle branch for every role except Warning.
                CalloutTheme.Prominent -> when (role) {
                    CalloutRole.Primary -> prominentPrimary()
                    CalloutRole.Secondary -> prominentSecondary()
                    CalloutRole.Warning -> prominentWarning()
                    CalloutRole.Positive -> prominentPositive()
                    CalloutRole.Negative -> prominentNegative()
                }
            }
        }

        /**
         * The Negative label, button and accent tokens are the same as in subtleNegative(); only
         * background and backgroundEmphasis use the Prominent variants.
         */
        @Composable
        fun prominentNegative(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutNegativeProminentBackground,
            backgroundEmphasis = ThemeColors.calloutNegativeProminentBackgroundEmphasis,
            label = ThemeColors.calloutNegativeLabel,
            buttonBackgroundPressed = ThemeColors.calloutNegativeButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutNegativeButtonBackground,
            buttonForeground = ThemeColors.calloutNegativeButtonForeground,
            accent = ThemeColors.calloutNegativeAccent
        )

        /**
         * The Positive label, button and accent tokens match subtlePositive(); only the two
         * background tokens are Prominent.
         */
        @Composable
        fun prominentPositive(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutPositiveProminentBackground,
            backgroundEmphasis = ThemeColors.calloutPositiveProminentBackgroundEmphasis,
            label = ThemeColors.calloutPositiveLabel,
            buttonBackgroundPressed = ThemeColors.calloutPositiveButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutPositiveButtonBackground,
            buttonForeground = ThemeColors.calloutPositiveButtonForeground,
            accent = ThemeColors.calloutPositiveAccent
        )

        /**
         * The Primary label, button and accent tokens match subtlePrimary(); only the two
         * background tokens are Prominent.
         */
        @Composable
        fun prominentPrimary(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutPrimaryProminentBackground,
            backgroundEmphasis = ThemeColors.calloutPrimaryProminentBackgroundEmphasis,
            label = ThemeColors.calloutPrimaryLabel,
            buttonBackgroundPressed = ThemeColors.calloutPrimaryButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutPrimaryButtonBackground,
            buttonForeground = ThemeColors.calloutPrimaryButtonForeground,
            accent = ThemeColors.calloutPrimaryAccent
        )

        /**
         * The Secondary label, button and accent tokens match subtleSecondary(); only the two
         * background tokens are Prominent.
         */
        @Composable
        fun prominentSecondary(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutSecondaryProminentBackground,
            backgroundEmphasis = ThemeColors.calloutSecondaryProminentBackgroundEmphasis,
            label = ThemeColors.calloutSecondaryLabel,
            buttonBackgroundPressed = ThemeColors.calloutSecondaryButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutSecondaryButtonBackground,
            buttonForeground = ThemeColors.calloutSecondaryButtonForeground,
            accent = ThemeColors.calloutSecondaryAccent
        )

        /**
         * Unlike the other roles, Warning takes a theme-specific label token here,
         * calloutWarningProminentLabel, alongside the Prominent backgrounds; its button and accent
         * tokens match subtleWarning().
         */
        @Composable
        fun prominentWarning(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutWarningProminentBackground,
            backgroundEmphasis = ThemeColors.calloutWarningProminentBackgroundEmphasis,
            label = ThemeColors.calloutWarningProminentLabel,
            buttonBackgroundPressed = ThemeColors.calloutWarningButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutWarningButtonBackground,
            buttonForeground = ThemeColors.calloutWarningButtonForeground,
            accent = ThemeColors.calloutWarningAccent
        )

        /**
         * This uses the Subtle background tokens with the same Negative label, button and accent
         * tokens as prominentNegative(), so changing any shared token affects both themes.
         */
        @Composable
        fun subtleNegative(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutNegativeSubtleBackground,
            backgroundEmphasis = ThemeColors.calloutNegativeSubtleBackgroundEmphasis,
            label = ThemeColors.calloutNegativeLabel,
            buttonBackgroundPressed = ThemeColors.calloutNegativeButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutNegativeButtonBackground,
            buttonForeground = ThemeColors.calloutNegativeButtonForeground,
            accent = ThemeColors.calloutNegativeAccent
        )

        /**
         * This uses the Subtle background tokens; the label, button and accent tokens are shared
         * with prominentPositive().
         */
        @Composable
        fun subtlePositive(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutPositiveSubtleBackground,
            backgroundEmphasis = ThemeColors.calloutPositiveSubtleBackgroundEmphasis,
            label = ThemeColors.calloutPositiveLabel,
            buttonBackgroundPressed = ThemeColors.calloutPositiveButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutPositiveButtonBackground,
            buttonForeground = ThemeColors.calloutPositiveButtonForeground,
            accent = ThemeColors.calloutPositiveAccent
        )

        /**
         * This uses the Subtle background tokens; the label, button and accent tokens are shared
         * with prominentPrimary().
         */
        @Composable
        fun subtlePrimary(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutPrimarySubtleBackground,
            backgroundEmphasis = ThemeColors.calloutPrimarySubtleBackgroundEmphasis,
            label = ThemeColors.calloutPrimaryLabel,
            buttonBackgroundPressed = ThemeColors.calloutPrimaryButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutPrimaryButtonBackground,
            buttonForeground = ThemeColors.calloutPrimaryButtonForeground,
            accent = ThemeColors.calloutPrimaryAccent
        )

        /**
         * This uses the Subtle background tokens; the label, button and accent tokens are shared
         * with prominentSecondary().
         */
        @Composable
        fun subtleSecondary(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutSecondarySubtleBackground,
            backgroundEmphasis = ThemeColors.calloutSecondarySubtleBackgroundEmphasis,
            label = ThemeColors.calloutSecondaryLabel,
            buttonBackgroundPressed = ThemeColors.calloutSecondaryButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutSecondaryButtonBackground,
            buttonForeground = ThemeColors.calloutSecondaryButtonForeground,
            accent = ThemeColors.calloutSecondaryAccent
        )

        /**
         * Warning is the one role whose Subtle label token, calloutWarningSubtleLabel, differs
         * from its Prominent label; the button and accent tokens are still shared with
         * prominentWarning().
         */
        @Composable
        fun subtleWarning(): CalloutColors = CalloutColors(
            background = ThemeColors.calloutWarningSubtleBackground,
            backgroundEmphasis = ThemeColors.calloutWarningSubtleBackgroundEmphasis,
            label = ThemeColors.calloutWarningSubtleLabel,
            buttonBackgroundPressed = ThemeColors.calloutWarningButtonBackgroundPressed,
            buttonBackground = ThemeColors.calloutWarningButtonBackground,
            buttonForeground = ThemeColors.calloutWarningButtonForeground,
            accent = ThemeColors.calloutWarningAccent
        )
    }
}
