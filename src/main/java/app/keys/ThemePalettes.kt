package app.keys

import androidx.compose.ui.graphics.Color

/**
 * The light and dark palettes ThemeColors picks from: text, muted text, surface, raised surface, accent, positive,
 * negative and warning colours, divider, and the tinted backgrounds of the accent, positive, negative and warning
 * roles, in turn.
 */
object LightThemeColors {
    val themeColor1: Color get() = ColorTokens.getGray900
    val themeColor2: Color get() = ColorTokens.getGray600
    val themeColor3: Color get() = ColorTokens.getWhite
    val themeColor4: Color get() = ColorTokens.getGray100
    val themeColor5: Color get() = ColorTokens.getBlue600
    val themeColor6: Color get() = ColorTokens.getGreen600
    val themeColor7: Color get() = ColorTokens.getRed600
    val themeColor8: Color get() = ColorTokens.getYellow600
    val themeColor9: Color get() = ColorTokens.getGray300
    val themeColor10: Color get() = ColorTokens.getBlue100
    val themeColor11: Color get() = ColorTokens.getGreen100
    val themeColor12: Color get() = ColorTokens.getRed100
    val themeColor13: Color get() = ColorTokens.getYellow100
    val themeColor14: Color get() = ColorTokens.getGray400Alpha12
    val themeColor15: Color get() = ColorTokens.getGray900
    val themeColor16: Color get() = ColorTokens.getGray600
    val themeColor17: Color get() = ColorTokens.getWhite
    val themeColor18: Color get() = ColorTokens.getGray100
    val themeColor19: Color get() = ColorTokens.getBlue600
    val themeColor20: Color get() = ColorTokens.getGreen600
    val themeColor21: Color get() = ColorTokens.getRed600
    val themeColor22: Color get() = ColorTokens.getYellow600
    val themeColor23: Color get() = ColorTokens.getGray300
    val themeColor24: Color get() = ColorTokens.getBlue100
    val themeColor25: Color get() = ColorTokens.getGreen100
    val themeColor26: Color get() = ColorTokens.getRed100
    val themeColor27: Color get() = ColorTokens.getYellow100
    val themeColor28: Color get() = ColorTokens.getGray400Alpha12
    val themeColor29: Color get() = ColorTokens.getGray900
    val themeColor30: Color get() = ColorTokens.getGray600
    val themeColor31: Color get() = ColorTokens.getWhite
    val themeColor32: Color get() = ColorTokens.getGray100
    val themeColor33: Color get() = ColorTokens.getBlue600
    val themeColor34: Color get() = ColorTokens.getGreen600
    val themeColor35: Color get() = ColorTokens.getRed600
    val themeColor36: Color get() = ColorTokens.getYellow600
    val themeColor37: Color get() = ColorTokens.getGray300
    val themeColor38: Color get() = ColorTokens.getBlue100
    val themeColor39: Color get() = ColorTokens.getGreen100
    val themeColor40: Color get() = ColorTokens.getRed100
    val themeColor41: Color get() = ColorTokens.getYellow100
    val themeColor42: Color get() = ColorTokens.getGray400Alpha12
    val themeColor43: Color get() = ColorTokens.getGray900
    val themeColor44: Color get() = ColorTokens.getGray600
    val themeColor45: Color get() = ColorTokens.getWhite
    val themeColor46: Color get() = ColorTokens.getGray100
    val themeColor47: Color get() = ColorTokens.getBlue600
    val themeColor48: Color get() = ColorTokens.getGreen600
    val themeColor49: Color get() = ColorTokens.getRed600
    val themeColor50: Color get() = ColorTokens.getYellow600
    val themeColor51: Color get() = ColorTokens.getGray300
    val themeColor52: Color get() = ColorTokens.getBlue100
    val themeColor53: Color get() = ColorTokens.getGreen100
    val themeColor54: Color get() = ColorTokens.getRed100
    val themeColor55: Color get() = ColorTokens.getGray900 // text on themeColor53, the guidance header
    val themeColor56: Color get() = ColorTokens.getGray900 // text: the info card title, the log-in heading
    val themeColor57: Color get() = ColorTokens.getGray900
    val themeColor58: Color get() = ColorTokens.getGray600
}

object DarkThemeColors {
    val themeColor1: Color get() = ColorTokens.getWhite
    val themeColor2: Color get() = ColorTokens.getGray300
    val themeColor3: Color get() = ColorTokens.getNearBlack
    val themeColor4: Color get() = ColorTokens.getGray900
    val themeColor5: Color get() = ColorTokens.getBlue300
    val themeColor6: Color get() = ColorTokens.getGreen300
    val themeColor7: Color get() = ColorTokens.getRed300
    val themeColor8: Color get() = ColorTokens.getYellow300
    val themeColor9: Color get() = ColorTokens.getGray600
    val themeColor10: Color get() = ColorTokens.getBlue900
    val themeColor11: Color get() = ColorTokens.getGreen900
    val themeColor12: Color get() = ColorTokens.getRed900
    val themeColor13: Color get() = ColorTokens.getYellow900
    val themeColor14: Color get() = ColorTokens.getWhiteAlpha15
    val themeColor15: Color get() = ColorTokens.getWhite
    val themeColor16: Color get() = ColorTokens.getGray300
    val themeColor17: Color get() = ColorTokens.getNearBlack
    val themeColor18: Color get() = ColorTokens.getGray900
    val themeColor19: Color get() = ColorTokens.getBlue300
    val themeColor20: Color get() = ColorTokens.getGreen300
    val themeColor21: Color get() = ColorTokens.getRed300
    val themeColor22: Color get() = ColorTokens.getYellow300
    val themeColor23: Color get() = ColorTokens.getGray600
    val themeColor24: Color get() = ColorTokens.getBlue900
    val themeColor25: Color get() = ColorTokens.getGreen900
    val themeColor26: Color get() = ColorTokens.getRed900
    val themeColor27: Color get() = ColorTokens.getYellow900
    val themeColor28: Color get() = ColorTokens.getWhiteAlpha15
    val themeColor29: Color get() = ColorTokens.getWhite
    val themeColor30: Color get() = ColorTokens.getGray300
    val themeColor31: Color get() = ColorTokens.getNearBlack
    val themeColor32: Color get() = ColorTokens.getGray900
    val themeColor33: Color get() = ColorTokens.getBlue300
    val themeColor34: Color get() = ColorTokens.getGreen300
    val themeColor35: Color get() = ColorTokens.getRed300
    val themeColor36: Color get() = ColorTokens.getYellow300
    val themeColor37: Color get() = ColorTokens.getGray600
    val themeColor38: Color get() = ColorTokens.getBlue900
    val themeColor39: Color get() = ColorTokens.getGreen900
    val themeColor40: Color get() = ColorTokens.getRed900
    val themeColor41: Color get() = ColorTokens.getYellow900
    val themeColor42: Color get() = ColorTokens.getWhiteAlpha15
    val themeColor43: Color get() = ColorTokens.getWhite
    val themeColor44: Color get() = ColorTokens.getGray300
    val themeColor45: Color get() = ColorTokens.getNearBlack
    val themeColor46: Color get() = ColorTokens.getGray900
    val themeColor47: Color get() = ColorTokens.getBlue300
    val themeColor48: Color get() = ColorTokens.getGreen300
    val themeColor49: Color get() = ColorTokens.getRed300
    val themeColor50: Color get() = ColorTokens.getYellow300
    val themeColor51: Color get() = ColorTokens.getGray600
    val themeColor52: Color get() = ColorTokens.getBlue900
    val themeColor53: Color get() = ColorTokens.getGreen900
    val themeColor54: Color get() = ColorTokens.getRed900
    val themeColor55: Color get() = ColorTokens.getWhite // text on themeColor53, the guidance header
    val themeColor56: Color get() = ColorTokens.getWhite // text: the info card title, the log-in heading
    val themeColor57: Color get() = ColorTokens.getWhite
    val themeColor58: Color get() = ColorTokens.getGray300
}
