package app.keys

import units.relativeUnits
import units.scaledUnits

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Every style is built through createTextStyle, so all of them share its font padding and
 * line-height settings. Each is created once, when the object is first used, and its getter
 * returns that same instance on every call.
 */
object TextStyles {

    val getTextStyle34: TextStyle
        get() = textStyle34

    val textStyle34 = createTextStyle(34.scaledUnits, FontWeight.SemiBold)


    val getTextStyle24: TextStyle
        get() = textStyle24

    val textStyle24 = createTextStyle(24.scaledUnits, FontWeight.Bold)

    val getTextStyle24Alt: TextStyle
        get() = textStyle24Alt

    val textStyle24Alt = createTextStyle(24.scaledUnits, FontWeight.Medium)

    val getTextStyle20: TextStyle
        get() = textStyle20

    val textStyle20 = createTextStyle(20.scaledUnits, FontWeight.SemiBold)

    val getTextStyle20Alt: TextStyle
        get() = textStyle20Alt

    val textStyle20Alt = createTextStyle(20.scaledUnits, FontWeight.Light)

    val getTextStyle20Alt2: TextStyle
        get() = textStyle20Alt2

    val textStyle20Alt2 = createTextStyle(20.scaledUnits, FontWeight.Medium)

    val getTextStyle16: TextStyle
        get() = textStyle16

    val textStyle16 = createTextStyle(16.scaledUnits, FontWeight.SemiBold)

    val getTextStyle16Alt: TextStyle
        get() = textStyle16Alt

    /**
     * Styles passed 1.3.relativeUnits set an explicit line height. Those without a third argument
     * keep the factory's unspecified default.
     */
    val textStyle16Alt = createTextStyle(16.scaledUnits, FontWeight.Normal, 1.3.relativeUnits)

    val getTextStyle14: TextStyle
        get() = textStyle14

    val textStyle14 = createTextStyle(14.scaledUnits, FontWeight.Medium, 1.3.relativeUnits)

    val getTextStyle14Alt: TextStyle
        get() = textStyle14Alt

    val textStyle14Alt = createTextStyle(14.scaledUnits, FontWeight.Normal, 1.3.relativeUnits)

    val getTextStyle13: TextStyle
        get() = textStyle13

    val textStyle13 = createTextStyle(13.scaledUnits, FontWeight.SemiBold, 1.3.relativeUnits)

    val getTextStyle13Alt: TextStyle
        get() = textStyle13Alt

    val textStyle13Alt = createTextStyle(13.scaledUnits, FontWeight.Normal, 1.3.relativeUnits)

    val getTextStyle12: TextStyle
        get() = textStyle12

    val textStyle12 = createTextStyle(12.scaledUnits, FontWeight.Normal, 1.3.relativeUnits)

    val getTextStyle10: TextStyle
        get() = textStyle10

    val textStyle10 = createTextStyle(10.scaledUnits, FontWeight.Normal, 1.3.relativeUnits)

    val getTextStyle14Alt2: TextStyle
        get() = textStyle14Alt2

    val textStyle14Alt2 = createTextStyle(14.scaledUnits, FontWeight.Medium)
}
