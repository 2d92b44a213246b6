/*
 * Builds the app's typography once as Compose TextStyle values from createTextStyle, varying only
 * the size, the weight and, for some styles, a 1.3 em line height. It then exposes the same
 * instances through get-prefixed properties, aliases and zero-argument functions. Changing one
 * base style therefore changes every name that points at it.
 */
package app.keys

import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object TextStyles {

    /**
     * On the JVM this property compiles to getGetTextStyle34, so it sits beside the getTextStyle34
     * getter of the field without clashing.
     */
    val getTextStyle34: TextStyle
        get() = textStyle34

    val textStyle34 = createTextStyle(34.sp, FontWeight.SemiBold)


    val getTextStyle24: TextStyle
        get() = textStyle24

    val textStyle24 = createTextStyle(24.sp, FontWeight.Bold)

    val getTextStyle24Alt: TextStyle
        get() = textStyle24Alt

    val textStyle24Alt = createTextStyle(24.sp, FontWeight.Medium)

    val getTextStyle20: TextStyle
        get() = textStyle20

    val textStyle20 = createTextStyle(20.sp, FontWeight.SemiBold)

    val getTextStyle20Alt: TextStyle
        get() = textStyle20Alt

    val textStyle20Alt = createTextStyle(20.sp, FontWeight.Light)

    val getTextStyle20Alt2: TextStyle
        get() = textStyle20Alt2

    val textStyle20Alt2 = createTextStyle(20.sp, FontWeight.Medium)

    val getTextStyle16: TextStyle
        get() = textStyle16

    val textStyle16 = createTextStyle(16.sp, FontWeight.SemiBold)

    val getTextStyle16Alt: TextStyle
        get() = textStyle16Alt

    /**
     * Styles passed 1.3.em set an explicit line height. Those without a third argument
     * keep the factory's unspecified default.
     */
    val textStyle16Alt = createTextStyle(16.sp, FontWeight.Normal, 1.3.em)

    val getTextStyle14: TextStyle
        get() = textStyle14

    /**
     * A line height of 1.3.em scales with this style's own size, so at 14 sp each line is 18.2 sp
     * tall.
     */
    val textStyle14 = createTextStyle(14.sp, FontWeight.Medium, 1.3.em)

    val getTextStyle14Alt: TextStyle
        get() = textStyle14Alt

    val textStyle14Alt = createTextStyle(14.sp, FontWeight.Normal, 1.3.em)

    val getTextStyle13: TextStyle
        get() = textStyle13

    val textStyle13 = createTextStyle(13.sp, FontWeight.SemiBold, 1.3.em)

    val getTextStyle13Alt: TextStyle
        get() = textStyle13Alt

    val textStyle13Alt = createTextStyle(13.sp, FontWeight.Normal, 1.3.em)

    val getTextStyle12: TextStyle
        get() = textStyle12

    val textStyle12 = createTextStyle(12.sp, FontWeight.Normal, 1.3.em)

    val getTextStyle10: TextStyle
        get() = textStyle10

    val textStyle10 = createTextStyle(10.sp, FontWeight.Normal, 1.3.em)

    val getTextStyle14Alt2: TextStyle
        get() = textStyle14Alt2

    val textStyle14Alt2 = createTextStyle(14.sp, FontWeight.Medium)

    // The names the screens read, each one of the sizes above.
    val h5 = textStyle24
    /**
     * Object properties initialise top to bottom, so each alias must stay below the base style it
     * copies.
     */
    val h6 = textStyle20
    val title = textStyle20
    val Title5 = textStyle20
    val price = textStyle20
    val xlargeBlue = textStyle24
    val header = textStyle16
    val bodyStrong = textStyle16
    val heading0 = textStyle34
    val heading4 = textStyle20
    val textStyleTitle3 = textStyle20
    val heading = textStyle16
    val subHeader = textStyle16
    val style16 = textStyle16
    val textBold = textStyle16
    val Label16Alt = textStyle16
    val body = textStyle16Alt
    val mediumBody = textStyle16Alt
    val rowLabel = textStyle16Alt
    val textFieldInput = textStyle16Alt
    val Default_16Alt = textStyle16Alt
    val summaryStyle = textStyle16Alt
    val label = textStyle14
    /**
     * Without the JvmName, this getter would compile to getTextStyle14Alt, the same JVM name as
     * the getter of textStyle14Alt, and the object would not compile.
     */
    @get:JvmName("getCapitalTextStyle14Alt")
    val TextStyle14Alt = textStyle14Alt
    val Body2 = textStyle14Alt
    val style14 = textStyle14Alt
    val listTextStyle = textStyle14Alt
    val buttonLabel = textStyle14Alt2
    val caption = textStyle12
    val note = textStyle12
    val badge = textStyle12

    /**
     * These functions return the stored instances rather than new styles, so TextStyle14() and
     * label give the same object.
     */
    fun TextStyle14(): TextStyle = textStyle14
    fun TextStyle13Alt(): TextStyle = textStyle13Alt
    fun fieldTextStyle(): TextStyle = textStyle16Alt
    fun rowText(): TextStyle = textStyle16Alt
}
