package app.keys

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Picks each color from the dark or the light palette, following the system theme.
object ThemeColors {
  @Composable
  fun themeColor1(): Color {
    // The dark or light pick is redone on every call, so a system theme switch while the screen is
    // shown takes effect on the next recomposition without a restart. A Color kept in a field, or
    // held by a remember with no key, keeps the old palette after the switch.
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor1 else LightThemeColors.themeColor1
    return result
  }

  /**
   * Each function checks the theme by itself instead of sharing one flag, so any single color can
   * be read alone and still match the system setting at that moment.
   */
  @Composable
  fun themeColor2(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor2 else LightThemeColors.themeColor2
    return result
  }

  @Composable
  fun themeColor3(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor3 else LightThemeColors.themeColor3
    return result
  }

  @Composable
  fun themeColor4(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor4 else LightThemeColors.themeColor4
    return result
  }

  @Composable
  fun themeColor5(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor5 else LightThemeColors.themeColor5
    return result
  }

  @Composable
  fun themeColor6(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor6 else LightThemeColors.themeColor6
    return result
  }

  @Composable
  fun themeColor7(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor7 else LightThemeColors.themeColor7
    return result
  }

  @Composable
  fun themeColor8(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor8 else LightThemeColors.themeColor8
    return result
  }

  @Composable
  fun themeColor9(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor9 else LightThemeColors.themeColor9
    return result
  }

  @Composable
  fun themeColor10(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor10 else LightThemeColors.themeColor10
    return result
  }

  @Composable
  fun themeColor11(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor11 else LightThemeColors.themeColor11
    return result
  }

  @Composable
  fun themeColor12(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor12 else LightThemeColors.themeColor12
    return result
  }

  @Composable
  fun themeColor13(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor13 else LightThemeColors.themeColor13
    return result
  }

  @Composable
  fun themeColor14(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor14 else LightThemeColors.themeColor14
    return result
  }

  @Composable
  fun themeColor15(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor15 else LightThemeColors.themeColor15
    return result
  }

  @Composable
  fun themeColor16(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor16 else LightThemeColors.themeColor16
    return result
  }

  @Composable
  fun themeColor17(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor17 else LightThemeColors.themeColor17
    return result
  }

  @Composable
  fun themeColor18(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor18 else LightThemeColors.themeColor18
    return result
  }

  @Composable
  fun themeColor19(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor19 else LightThemeColors.themeColor19
    return result
  }

  @Composable
  fun themeColor20(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor20 else LightThemeColors.themeColor20
    return result
  }

  @Composable
  fun themeColor21(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor21 else LightThemeColors.themeColor21
    return result
  }

  @Composable
  fun themeColor22(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor22 else LightThemeColors.themeColor22
    return result
  }

  @Composable
  fun themeColor23(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor23 else LightThemeColors.themeColor23
    return result
  }

  @Composable
  fun themeColor24(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor24 else LightThemeColors.themeColor24
    return result
  }

  @Composable
  fun themeColor25(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor25 else LightThemeColors.themeColor25
    return result
  }

  @Composable
  fun themeColor26(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor26 else LightThemeColors.themeColor26
    return result
  }

  @Composable
  fun themeColor27(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor27 else LightThemeColors.themeColor27
    return result
  }

  /**
   * Declaration order here does not follow the numbers, and 53 to 58 sit among 27 to 33. The order
   * has no effect on behaviour. Only the number in the name selects the palette member, so a new
   * color can be placed anywhere.
   */
  @Composable
  fun themeColor53(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor53 else LightThemeColors.themeColor53
    return result
  }

  @Composable
  fun themeColor28(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor28 else LightThemeColors.themeColor28
    return result
  }

  @Composable
  fun themeColor54(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor54 else LightThemeColors.themeColor54
    return result
  }

  @Composable
  fun themeColor29(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor29 else LightThemeColors.themeColor29
    return result
  }

  @Composable
  fun themeColor55(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor55 else LightThemeColors.themeColor55
    return result
  }

  @Composable
  fun themeColor30(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor30 else LightThemeColors.themeColor30
    return result
  }

  @Composable
  fun themeColor56(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor56 else LightThemeColors.themeColor56
    return result
  }

  @Composable
  fun themeColor31(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor31 else LightThemeColors.themeColor31
    return result
  }

  @Composable
  fun themeColor57(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor57 else LightThemeColors.themeColor57
    return result
  }

  @Composable
  fun themeColor32(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor32 else LightThemeColors.themeColor32
    return result
  }

  @Composable
  fun themeColor58(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor58 else LightThemeColors.themeColor58
    return result
  }

  @Composable
  fun themeColor33(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor33 else LightThemeColors.themeColor33
    return result
  }

  @Composable
  fun themeColor34(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor34 else LightThemeColors.themeColor34
    return result
  }

  @Composable
  fun themeColor35(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor35 else LightThemeColors.themeColor35
    return result
  }

  @Composable
  fun themeColor36(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor36 else LightThemeColors.themeColor36
    return result
  }

  @Composable
  fun themeColor37(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor37 else LightThemeColors.themeColor37
    return result
  }

  @Composable
  fun themeColor38(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor38 else LightThemeColors.themeColor38
    return result
  }

  @Composable
  fun themeColor39(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor39 else LightThemeColors.themeColor39
    return result
  }

  @Composable
  fun themeColor40(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor40 else LightThemeColors.themeColor40
    return result
  }

  @Composable
  fun themeColor41(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor41 else LightThemeColors.themeColor41
    return result
  }

  @Composable
  fun themeColor42(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor42 else LightThemeColors.themeColor42
    return result
  }

  @Composable
  fun themeColor43(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor43 else LightThemeColors.themeColor43
    return result
  }

  @Composable
  fun themeColor44(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor44 else LightThemeColors.themeColor44
    return result
  }

  @Composable
  fun themeColor45(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor45 else LightThemeColors.themeColor45
    return result
  }

  @Composable
  fun themeColor46(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor46 else LightThemeColors.themeColor46
    return result
  }

  @Composable
  fun themeColor47(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor47 else LightThemeColors.themeColor47
    return result
  }

  @Composable
  fun themeColor48(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor48 else LightThemeColors.themeColor48
    return result
  }

  @Composable
  fun themeColor49(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor49 else LightThemeColors.themeColor49
    return result
  }

  @Composable
  fun themeColor50(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor50 else LightThemeColors.themeColor50
    return result
  }

  @Composable
  fun themeColor51(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor51 else LightThemeColors.themeColor51
    return result
  }

  /**
   * Every function returns a plain Color and never null, so callers need no fallback color for
   * either theme.
   */
  @Composable
  fun themeColor52(): Color {
    val result = if (isSystemInDarkTheme()) DarkThemeColors.themeColor52 else LightThemeColors.themeColor52
    return result
  }
}
