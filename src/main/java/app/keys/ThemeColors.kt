/*
 * Resolves named colors for the current light or dark system setting, so composables get one Color
 * per role without branching on the theme themselves. Every numbered themeColorN function forwards
 * to the like-named property of DarkThemeColors or LightThemeColors. The callout, border, fill and
 * plain-role getters carry their own pair of ARGB literals inline. Each theme-dependent member is
 * @Composable because isSystemInDarkTheme reads the composition's configuration, so these members
 * can only be called during composition. Only grey100 and grey900 are fixed values that can be
 * read anywhere.
 */
package app.keys

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Picks each color from the dark or the light palette, following the system theme.
object ThemeColors {
  /**
   * The palette is chosen again on every call and the result is not cached, so a theme switch is
   * picked up whenever the caller recomposes. Every themeColorN function below repeats this same
   * one-line pattern.
   */
  @Composable
  fun themeColor1(): Color {
    // This compiles only if DarkThemeColors and LightThemeColors both declare a Color named
    // themeColor1. Adding a new index means adding it to both palette objects as well as here.
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor1 else LightThemeColors.themeColor1
  }

  @Composable
  fun themeColor2(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor2 else LightThemeColors.themeColor2
  }

  @Composable
  fun themeColor3(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor3 else LightThemeColors.themeColor3
  }

  @Composable
  fun themeColor4(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor4 else LightThemeColors.themeColor4
  }

  @Composable
  fun themeColor5(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor5 else LightThemeColors.themeColor5
  }

  @Composable
  fun themeColor6(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor6 else LightThemeColors.themeColor6
  }

  @Composable
  fun themeColor7(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor7 else LightThemeColors.themeColor7
  }

  @Composable
  fun themeColor8(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor8 else LightThemeColors.themeColor8
  }

  @Composable
  fun themeColor9(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor9 else LightThemeColors.themeColor9
  }

  @Composable
  fun themeColor10(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor10 else LightThemeColors.themeColor10
  }

  @Composable
  fun themeColor11(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor11 else LightThemeColors.themeColor11
  }

  @Composable
  fun themeColor12(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor12 else LightThemeColors.themeColor12
  }

  @Composable
  fun themeColor13(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor13 else LightThemeColors.themeColor13
  }

  @Composable
  fun themeColor14(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor14 else LightThemeColors.themeColor14
  }

  @Composable
  fun themeColor15(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor15 else LightThemeColors.themeColor15
  }

  @Composable
  fun themeColor16(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor16 else LightThemeColors.themeColor16
  }

  @Composable
  fun themeColor17(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor17 else LightThemeColors.themeColor17
  }

  @Composable
  fun themeColor18(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor18 else LightThemeColors.themeColor18
  }

  @Composable
  fun themeColor19(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor19 else LightThemeColors.themeColor19
  }

  @Composable
  fun themeColor20(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor20 else LightThemeColors.themeColor20
  }

  @Composable
  fun themeColor21(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor21 else LightThemeColors.themeColor21
  }

  @Composable
  fun themeColor22(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor22 else LightThemeColors.themeColor22
  }

  @Composable
  fun themeColor23(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor23 else LightThemeColors.themeColor23
  }

  @Composable
  fun themeColor24(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor24 else LightThemeColors.themeColor24
  }

  @Composable
  fun themeColor25(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor25 else LightThemeColors.themeColor25
  }

  @Composable
  fun themeColor26(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor26 else LightThemeColors.themeColor26
  }

  @Composable
  fun themeColor27(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor27 else LightThemeColors.themeColor27
  }

  /**
   * Callers find these functions by name, so declaring 53 to 58 between 27 and 33 has no effect at
   * runtime.
   */
  @Composable
  fun themeColor53(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor53 else LightThemeColors.themeColor53
  }

  @Composable
  fun themeColor28(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor28 else LightThemeColors.themeColor28
  }

  @Composable
  fun themeColor54(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor54 else LightThemeColors.themeColor54
  }

  @Composable
  fun themeColor29(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor29 else LightThemeColors.themeColor29
  }

  @Composable
  fun themeColor55(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor55 else LightThemeColors.themeColor55
  }

  @Composable
  fun themeColor30(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor30 else LightThemeColors.themeColor30
  }

  @Composable
  fun themeColor56(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor56 else LightThemeColors.themeColor56
  }

  @Composable
  fun themeColor31(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor31 else LightThemeColors.themeColor31
  }

  @Composable
  fun themeColor57(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor57 else LightThemeColors.themeColor57
  }

  @Composable
  fun themeColor32(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor32 else LightThemeColors.themeColor32
  }

  @Composable
  fun themeColor58(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor58 else LightThemeColors.themeColor58
  }

  @Composable
  fun themeColor33(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor33 else LightThemeColors.themeColor33
  }

  @Composable
  fun themeColor34(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor34 else LightThemeColors.themeColor34
  }

  @Composable
  fun themeColor35(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor35 else LightThemeColors.themeColor35
  }

  @Composable
  fun themeColor36(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor36 else LightThemeColors.themeColor36
  }

  @Composable
  fun themeColor37(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor37 else LightThemeColors.themeColor37
  }

  @Composable
  fun themeColor38(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor38 else LightThemeColors.themeColor38
  }

  @Composable
  fun themeColor39(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor39 else LightThemeColors.themeColor39
  }

  @Composable
  fun themeColor40(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor40 else LightThemeColors.themeColor40
  }

  @Composable
  fun themeColor41(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor41 else LightThemeColors.themeColor41
  }

  @Composable
  fun themeColor42(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor42 else LightThemeColors.themeColor42
  }

  @Composable
  fun themeColor43(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor43 else LightThemeColors.themeColor43
  }

  @Composable
  fun themeColor44(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor44 else LightThemeColors.themeColor44
  }

  @Composable
  fun themeColor45(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor45 else LightThemeColors.themeColor45
  }

  @Composable
  fun themeColor46(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor46 else LightThemeColors.themeColor46
  }

  @Composable
  fun themeColor47(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor47 else LightThemeColors.themeColor47
  }

  @Composable
  fun themeColor48(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor48 else LightThemeColors.themeColor48
  }

  @Composable
  fun themeColor49(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor49 else LightThemeColors.themeColor49
  }

  @Composable
  fun themeColor50(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor50 else LightThemeColors.themeColor50
  }

  @Composable
  fun themeColor51(): Color {
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor51 else LightThemeColors.themeColor51
  }

  @Composable
  fun themeColor52(): Color {
    // This is the last palette-backed function. Every member after it holds its colors as literals
    // in this object.
    return if (isSystemInDarkTheme()) DarkThemeColors.themeColor52 else LightThemeColors.themeColor52
  }

    // Callout colours (callouts.CalloutColors): each role has a tinted prominent and a lighter subtle background,
    // a label readable on both, a filled button and an accent.
    val calloutPrimaryAccent: Color
        /**
         * The dark and light values are written inline rather than read from the palette objects,
         * so editing DarkThemeColors or LightThemeColors leaves every callout color unchanged. The
         * 0xFF top byte of each literal makes the color fully opaque.
         */
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF9E8CFF) else Color(0xFF5B3CC4)

    /**
     * This holds the same pair as calloutPrimaryAccent, but as a separate literal. Changing one
     * does not move the other, and the same is true for the accent and button background of every
     * other role.
     */
    val calloutPrimaryButtonBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF9E8CFF) else Color(0xFF5B3CC4)

    /**
     * The pressed shade is its own literal and is not computed from
     * calloutPrimaryButtonBackground. Retinting the button therefore means editing this pair too.
     */
    val calloutPrimaryButtonBackgroundPressed: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF7E70CC) else Color(0xFF48309C)

    /**
     * The pair 0xFF1E1E26 for dark and 0xFFFFFFFF for light is repeated for the button foreground
     * of all five roles. The dark value equals background in dark mode and also grey900.
     */
    val calloutPrimaryButtonForeground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * The prominent style uses this as its resting fill. The same pair reappears as the subtle
     * style's emphasis fill for this role.
     */
    val calloutPrimaryProminentBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3A2E66) else Color(0xFFE9E3FC)

    /**
     * This is a separate literal, distinct from both the resting prominent fill and the subtle
     * fills.
     */
    val calloutPrimaryProminentBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2E2451) else Color(0xFFBAB5C9)

    /**
     * In both themes this pair equals cardBackground, so primary subtle callouts and cards share
     * one fill unless either one is edited.
     */
    val calloutPrimarySubtleBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2440) else Color(0xFFF5F2FE)

    /**
     * This matches calloutPrimaryProminentBackground exactly. Every role follows this rule: its
     * subtle emphasis equals its prominent background.
     */
    val calloutPrimarySubtleBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3A2E66) else Color(0xFFE9E3FC)

    /**
     * One label pair serves both the prominent and the subtle backgrounds of this role. Only the
     * Warning role splits its label into two properties.
     */
    val calloutPrimaryLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFD9D0FF) else Color(0xFF3B2390)

    /**
     * This equals calloutSecondaryButtonBackground and also textSolid1Support in both themes.
     */
    val calloutSecondaryAccent: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFB4B4C0) else Color(0xFF5E5E6B)

    val calloutSecondaryButtonBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFB4B4C0) else Color(0xFF5E5E6B)

    /**
     * This is the pressed counterpart of calloutSecondaryButtonBackground and is stored as a
     * separate literal.
     */
    val calloutSecondaryButtonBackgroundPressed: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF909099) else Color(0xFF4B4B55)

    val calloutSecondaryButtonForeground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * This pair is repeated as calloutSecondarySubtleBackgroundEmphasis.
     */
    val calloutSecondaryProminentBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3A3A44) else Color(0xFFE4E4EA)

    val calloutSecondaryProminentBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2E2E36) else Color(0xFFB6B6BB)

    /**
     * This pair equals fill3 and menuBackground, and its light value equals grey100.
     */
    val calloutSecondarySubtleBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2A33) else Color(0xFFF2F2F6)

    val calloutSecondarySubtleBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3A3A44) else Color(0xFFE4E4EA)

    /**
     * The dark value equals the dark text color. The light value differs from text, so this label
     * is not interchangeable with text in light mode.
     */
    val calloutSecondaryLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFE4E4EA) else Color(0xFF2E2E38)

    /**
     * The Warning role keeps the same layout as Primary: its accent and button background share a
     * pair, and its pressed shade is separate.
     */
    val calloutWarningAccent: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFFB74D) else Color(0xFFC46A00)

    val calloutWarningButtonBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFFB74D) else Color(0xFFC46A00)

    val calloutWarningButtonBackgroundPressed: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFCC923D) else Color(0xFF9C5400)

    val calloutWarningButtonForeground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * This pair is repeated as calloutWarningSubtleBackgroundEmphasis.
     */
    val calloutWarningProminentBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF5A3F14) else Color(0xFFFFE2B8)

    val calloutWarningProminentBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF483210) else Color(0xFFCCB493)

    val calloutWarningSubtleBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3D2C12) else Color(0xFFFFF3E0)

    val calloutWarningSubtleBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF5A3F14) else Color(0xFFFFE2B8)

    /**
     * The Warning role has two labels, one for prominent fills and one for subtle fills. They
     * currently hold the same pair, so a caller may use either one until the two are changed
     * separately.
     */
    val calloutWarningProminentLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFFE2B8) else Color(0xFF6B3A00)

    /**
     * This must stay readable on calloutWarningSubtleBackground and on its emphasis fill.
     */
    val calloutWarningSubtleLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFFE2B8) else Color(0xFF6B3A00)

    /**
     * The Positive role uses the same layout as the other roles: its accent equals its button
     * background, and its subtle emphasis equals its prominent background.
     */
    val calloutPositiveAccent: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF66CC8A) else Color(0xFF2E7D32)

    val calloutPositiveButtonBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF66CC8A) else Color(0xFF2E7D32)

    val calloutPositiveButtonBackgroundPressed: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF51A36E) else Color(0xFF246428)

    val calloutPositiveButtonForeground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * This pair is repeated as calloutPositiveSubtleBackgroundEmphasis.
     */
    val calloutPositiveProminentBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF24492F) else Color(0xFFD5F0DC)

    val calloutPositiveProminentBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1C3A25) else Color(0xFFAAC0B0)

    val calloutPositiveSubtleBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1C3324) else Color(0xFFEDF8F0)

    val calloutPositiveSubtleBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF24492F) else Color(0xFFD5F0DC)

    /**
     * The light value of this label differs from the accent, while the dark value equals the light
     * prominent background.
     */
    val calloutPositiveLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFD5F0DC) else Color(0xFF1B4D1F)

    /**
     * The Negative role mirrors the Positive role: its accent and button background share one
     * pair.
     */
    val calloutNegativeAccent: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFF7A84) else Color(0xFFC62828)

    val calloutNegativeButtonBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFFF7A84) else Color(0xFFC62828)

    val calloutNegativeButtonBackgroundPressed: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFCC6169) else Color(0xFF9E2020)

    val calloutNegativeButtonForeground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * This pair is repeated as calloutNegativeSubtleBackgroundEmphasis.
     */
    val calloutNegativeProminentBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF5A2328) else Color(0xFFF9D3D6)

    val calloutNegativeProminentBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF481C20) else Color(0xFFC7A8AB)

    val calloutNegativeSubtleBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF3D1C20) else Color(0xFFFDEDEE)

    val calloutNegativeSubtleBackgroundEmphasis: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF5A2328) else Color(0xFFF9D3D6)

    /**
     * The dark value equals the light prominent background, the same arrangement as
     * calloutPositiveLabel.
     */
    val calloutNegativeLabel: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFF9D3D6) else Color(0xFF7A1616)

    /**
     * The following properties are not tied to callouts, but they use the same inline
     * dark-or-light pattern.
     */
    val borderSecondary: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF4A4370) else Color(0xFFD9D2F5)

    val containerSecondary: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2640) else Color(0xFFF5F2FF)

    /**
     * fill1 and fill3 are independent literals; only fill3 matches the secondary subtle
     * background.
     */
    val fill1: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF4A4A57) else Color(0xFFD5D5DD)

    val fill3: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2A33) else Color(0xFFF2F2F6)

    /**
     * This equals calloutSecondaryAccent in both themes, so supporting text and secondary accents
     * share one color pair.
     */
    val textSolid1Support: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFB4B4C0) else Color(0xFF5E5E6B)

    // Plain roles the auth, billing and report screens read: body text and links, screen, menu and
    // card backgrounds, the accent, and two fixed greys (a light card fill and the dark text on it).
    val text: Color
        /**
         * The light value equals grey900. A dark-mode caller reading text gets the secondary
         * label's dark value instead.
         */
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFFE4E4EA) else Color(0xFF1E1E26)

    /**
     * This returns the same getter as text, so the two always agree, and it suits callers that
     * need a function.
     */
    @Composable
    fun primaryText(): Color = text

    /**
     * The dark value equals themeColor in dark mode. The light value differs from themeColor, so
     * links and accents only diverge in light mode.
     */
    val link: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF9E8CFF) else Color(0xFF3B5BDB)

    /**
     * The dark value is the same literal used by every button foreground in dark mode and by
     * grey900.
     */
    val background: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF1E1E26) else Color(0xFFFFFFFF)

    /**
     * This equals fill3 and calloutSecondarySubtleBackground in both themes.
     */
    val menuBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2A33) else Color(0xFFF2F2F6)

    /**
     * This equals calloutPrimarySubtleBackground in both themes.
     */
    val cardBackground: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF2A2440) else Color(0xFFF5F2FE)

    /**
     * This equals calloutPrimaryAccent and calloutPrimaryButtonBackground in both themes.
     */
    val themeColor: Color
        @Composable get() = if (isSystemInDarkTheme()) Color(0xFF9E8CFF) else Color(0xFF5B3CC4)

    val grey100: Color = Color(0xFFF2F2F6)

    /**
     * This is also a fixed value. It equals the dark-mode background and the light-mode text, so
     * placing it on grey100 gives the same contrast in either theme.
     */
    val grey900: Color = Color(0xFF1E1E26)
}
