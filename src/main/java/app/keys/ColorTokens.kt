/*
 * Defines the app's palette as Compose Color values built from packed ARGB integer literals. It
 * covers hue ramps numbered 100 to 900, alpha tints of some of those hues, black and white tints,
 * and bright and plain signal colors. Each color sits in a private field that is initialised once,
 * top to bottom, when the object is first used. Callers read a public get-prefixed property whose
 * getter returns that private field, so the literal is the only place a color is set.
 */
package app.keys

import androidx.compose.ui.graphics.Color

/**
 * An object finishes initialising before any outside read, so getters may sit above or below their
 * fields, and reordering declarations changes no value.
 */
object ColorTokens {
    /**
     * This property has no backing field: every read runs the getter and returns blue400Alpha15,
     * so the public name and the field can never differ.
     */
    val getBlue400Alpha15: Color
        get() = blue400Alpha15

    /**
     * Color(Int) takes the literal as alpha, red, green and blue bytes packed from high to low;
     * nothing checks the digits in a field name against the literal.
     */
    private val blue400Alpha15: Color = Color(646094072)

    val getBlue400Alpha20: Color
        get() = blue400Alpha20

    private val blue400Alpha20: Color = Color(864197880)

    private val blue400Alpha27: Color = Color(1166187768)

    val getBlue600Alpha13: Color
        get() = blue600Alpha13

    private val blue600Alpha13: Color = Color(557539034)

    val getBlue600Alpha20: Color
        get() = blue600Alpha20

    private val blue600Alpha20: Color = Color(859528922)

    private val blue800Alpha16: Color = Color(690764138)

    private val blue800Alpha6: Color = Color(254556522)

    val getGray400Alpha12: Color
        get() = gray400Alpha12

    private val gray400Alpha12: Color = Color(527334024)

    val getGray400Alpha16: Color
        get() = gray400Alpha16

    private val gray400Alpha16: Color = Color(695106184)

    val getGray400Alpha18: Color
        get() = gray400Alpha18

    private val gray400Alpha18: Color = Color(778992264)

    val getGray400Alpha20: Color
        get() = gray400Alpha20

    private val gray400Alpha20: Color = Color(862878344)

    val getGray400Alpha24: Color
        get() = gray400Alpha24

    private val gray400Alpha24: Color = Color(1030650504)

    private val gray400Alpha30: Color = Color(1299085960)

    val getGray400Alpha32: Color
        get() = gray400Alpha32

    private val gray400Alpha32: Color = Color(1382972040)

    val getGray400Alpha30Alt: Color
        get() = gray400Alpha30Alt

    /**
     * This field holds the same literal as gray400Alpha30, so the two colors compare equal, but
     * changing one literal leaves the other unchanged.
     */
    private val gray400Alpha30Alt: Color = Color(1299085960)

    /**
     * Literals above Int.MAX_VALUE carry the L suffix and go through Color(Long), which reads the
     * low 32 bits in the same ARGB layout; without the L, such a literal does not compile.
     */
    private val gray400Alpha70: Color = Color(2993584776L)

    val getGray400Alpha8: Color
        get() = gray400Alpha8

    private val gray400Alpha8: Color = Color(342784648)

    val getGray600Alpha60: Color
        get() = gray600Alpha60

    private val gray600Alpha60: Color = Color(2569155139L)

    /**
     * Each hue ramp lists its steps from 100 to 900 in order, with one private field per step and,
     * where the step is exposed, a getter of the same name just above it.
     */
    val getBlue100: Color
        get() = blue100

    private val blue100: Color = Color(4293718270L)

    val getBlue200: Color
        get() = blue200

    private val blue200: Color = Color(4292206333L)

    val getBlue300: Color
        get() = blue300

    private val blue300: Color = Color(4289510907L)

    val getBlue400: Color
        get() = blue400

    /**
     * blue400Alpha15 and blue400Alpha20 above are separate literals, not computed from this field,
     * so changing blue400 does not move them.
     */
    private val blue400: Color = Color(4286749944L)

    val getBlue500: Color
        get() = blue500

    private val blue500: Color = Color(4283988982L)

    val getBlue600: Color
        get() = blue600

    private val blue600: Color = Color(4282080986L)

    val getBlue700: Color
        get() = blue700

    private val blue700: Color = Color(4281814427L)

    val getBlue800: Color
        get() = blue800

    private val blue800: Color = Color(4281088362L)

    val getBlue900: Color
        get() = blue900

    private val blue900: Color = Color(4279837244L)

    /**
     * The yellow ramp uses the same field-plus-getter layout; because every field is private, a
     * step is reachable from outside only through its own get-prefixed property.
     */
    val getYellow100: Color
        get() = yellow100

    private val yellow100: Color = Color(4294900205L)

    private val yellow200: Color = Color(4294832582L)

    val getYellow300: Color
        get() = yellow300

    private val yellow300: Color = Color(4294698126L)

    val getYellow400: Color
        get() = yellow400

    private val yellow400: Color = Color(4294497877L)

    val getYellow500: Color
        get() = yellow500

    private val yellow500: Color = Color(4294363421L)

    val getYellow600: Color
        get() = yellow600

    private val yellow600: Color = Color(4292520960L)

    val getYellow700: Color
        get() = yellow700

    private val yellow700: Color = Color(4288905472L)

    val getYellow800: Color
        get() = yellow800

    private val yellow800: Color = Color(4285355520L)

    val getYellow900: Color
        get() = yellow900

    private val yellow900: Color = Color(4281740293L)

    val getWhite: Color
        get() = white

    /**
     * whiteAlpha100 further down holds the same literal, so getWhite and that field compare equal.
     */
    private val white: Color = Color(4294967295L)

    val getNearBlack: Color
        get() = nearBlack

    private val nearBlack: Color = Color(4278454027L)

    val getGray100: Color
        get() = gray100

    private val gray100: Color = Color(4293784053L)

    val getGray200: Color
        get() = gray200

    private val gray200: Color = Color(4292008158L)

    val getGray300: Color
        get() = gray300

    private val gray300: Color = Color(4289047990L)

    val getGray400: Color
        get() = gray400

    /**
     * gray400 is the base hue for the gray400 alpha tints near the top, but those tints carry
     * their own literals rather than being derived from this field, so editing gray400 leaves them
     * unchanged.
     */
    private val gray400: Color = Color(4285430408L)

    val getGray500: Color
        get() = gray500

    private val gray500: Color = Color(4282405219L)

    val getGray600: Color
        get() = gray600

    private val gray600: Color = Color(4280431171L)

    private val gray700: Color = Color(4279904311L)

    val getGray800: Color
        get() = gray800

    private val gray800: Color = Color(4279509295L)

    val getGray900: Color
        get() = gray900

    private val gray900: Color = Color(4278982434L)

    val getGreen100: Color
        get() = green100

    private val green100: Color = Color(4294048745L)

    private val green200: Color = Color(4292933583L)

    val getGreen300: Color
        get() = green300

    private val green300: Color = Color(4290899615L)

    val getGreen400: Color
        get() = green400

    private val green400: Color = Color(4288865902L)

    val getGreen500: Color
        get() = green500

    private val green500: Color = Color(4286897470L)

    val getGreen600: Color
        get() = green600

    private val green600: Color = Color(4284989730L)

    val getGreen700: Color
        get() = green700

    private val green700: Color = Color(4283273497L)

    val getGreen800: Color
        get() = green800

    private val green800: Color = Color(4281622545L)

    val getGreen900: Color
        get() = green900

    private val green900: Color = Color(4280102925L)

    val getRed100: Color
        get() = red100

    private val red100: Color = Color(4294897131L)

    val getRed200: Color
        get() = red200

    private val red200: Color = Color(4294825939L)

    val getRed300: Color
        get() = red300

    private val red300: Color = Color(4294618533L)

    val getRed400: Color
        get() = red400

    private val red400: Color = Color(4294410099L)

    val getRed500: Color
        get() = red500

    private val red500: Color = Color(4294730576L)

    val getRed600: Color
        get() = red600

    private val red600: Color = Color(4291243038L)

    val getRed700: Color
        get() = red700

    private val red700: Color = Color(4288028950L)

    val getRed800: Color
        get() = red800

    private val red800: Color = Color(4285011727L)

    val getRed900: Color
        get() = red900

    private val red900: Color = Color(4282125577L)

    val getBlackAlpha10: Color
        get() = blackAlpha10

    /**
     * The black and white tints are fixed literals rather than black or white with a changed
     * alpha, so each tint must be edited on its own.
     */
    private val blackAlpha10: Color = Color(436207616)

    val getBlack: Color
        get() = black

    private val black: Color = Color(4278190080L)

    val getBlackAlpha12: Color
        get() = blackAlpha12

    private val blackAlpha12: Color = Color(520093696)

    private val blackAlpha15: Color = Color(637534208)

    val getBlackAlpha33: Color
        get() = blackAlpha33

    private val blackAlpha33: Color = Color(1409286144)

    private val blackAlpha4: Color = Color(167772160)

    private val blackAlpha5: Color = Color(218103808)

    val getBlackAlpha66: Color
        get() = blackAlpha66

    private val blackAlpha66: Color = Color(2818572288L)

    private val transparent: Color = Color(0)

    private val charcoal: Color = Color(4279374871L)

    /**
     * Each of the six signal hues comes as a Bright field and a plain field, both with getters, so
     * a caller picks the variant by name rather than by adjusting alpha.
     */
    val getSignalCyanBright: Color
        get() = signalCyanBright

    private val signalCyanBright: Color = Color(4284797695L)

    val getSignalCyan: Color
        get() = signalCyan

    private val signalCyan: Color = Color(4284139770L)

    val getSignalGreenBright: Color
        get() = signalGreenBright

    private val signalGreenBright: Color = Color(4281521995L)

    val getSignalGreen: Color
        get() = signalGreen

    private val signalGreen: Color = Color(4281648985L)

    val getSignalOrangeBright: Color
        get() = signalOrangeBright

    private val signalOrangeBright: Color = Color(4294942474L)

    val getSignalOrange: Color
        get() = signalOrange

    private val signalOrange: Color = Color(4294939904L)

    val getSignalPurpleBright: Color
        get() = signalPurpleBright

    private val signalPurpleBright: Color = Color(4290730738L)

    val getSignalPurple: Color
        get() = signalPurple

    private val signalPurple: Color = Color(4289680094L)

    val getSignalRedBright: Color
        get() = signalRedBright

    private val signalRedBright: Color = Color(4294919482L)

    val getSignalRed: Color
        get() = signalRed

    private val signalRed: Color = Color(4294916912L)

    val getSignalYellowBright: Color
        get() = signalYellowBright

    private val signalYellowBright: Color = Color(4294956554L)

    val getSignalYellow: Color
        get() = signalYellow

    private val signalYellow: Color = Color(4294953984L)

    val getMistAlpha65: Color
        get() = mistAlpha65

    /**
     * The mist, slate and graphite tints have no opaque base field in this object; their literals
     * alone define them.
     */
    private val mistAlpha65: Color = Color(2800479221L)

    val getSlateAlpha36: Color
        get() = slateAlpha36

    private val slateAlpha36: Color = Color(1547451459)

    val getGraphiteAlpha65: Color
        get() = graphiteAlpha65

    private val graphiteAlpha65: Color = Color(2790544472L)

    val getSlateAlpha60: Color
        get() = slateAlpha60

    private val slateAlpha60: Color = Color(2570861635L)

    private val steelAlpha24: Color = Color(1031173760)

    private val slateAlpha55: Color = Color(2352757827L)

    private val whiteAlpha10: Color = Color(452984831)

    private val whiteAlpha100: Color = Color(4294967295L)

    val getWhiteAlpha15: Color
        get() = whiteAlpha15

    private val whiteAlpha15: Color = Color(654311423)

    val getWhiteAlpha20: Color
        get() = whiteAlpha20

    private val whiteAlpha20: Color = Color(872415231)

    val getWhiteAlpha30: Color
        get() = whiteAlpha30

    private val whiteAlpha30: Color = Color(1308622847)

    private val whiteAlpha35: Color = Color(1509949439)

    val getWhiteAlpha60: Color
        get() = whiteAlpha60

    private val whiteAlpha60: Color = Color(2583691263L)

    private val whiteAlpha70: Color = Color(3003121663L)

    private val whiteAlpha8: Color = Color(352321535)

    val getWhiteAlpha80: Color
        get() = whiteAlpha80

    /**
     * As the last field, whiteAlpha80 is initialised after every other color; this does not
     * matter, because no initialiser in this object reads another field.
     */
    private val whiteAlpha80: Color = Color(3439329279L)

}
