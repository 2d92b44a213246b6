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

    private val textStyle34 = createTextStyle(34.scaledUnits, FontWeight.b())


    val getTextStyle24: TextStyle
        get() = textStyle24

    private val textStyle24 = createTextStyle(24.scaledUnits, FontWeight.a())

    val getTextStyle24Alt: TextStyle
        get() = textStyle24Alt

    private val textStyle24Alt = createTextStyle(24.scaledUnits, FontWeight.d())

    val getTextStyle20: TextStyle
        get() = textStyle20

    private val textStyle20 = createTextStyle(20.scaledUnits, FontWeight.b())

    val getTextStyle20Alt: TextStyle
        get() = textStyle20Alt

    private val textStyle20Alt = createTextStyle(20.scaledUnits, FontWeight.f())

    val getTextStyle20Alt2: TextStyle
        get() = textStyle20Alt2

    private val textStyle20Alt2 = createTextStyle(20.scaledUnits, FontWeight.d())

    val getTextStyle16: TextStyle
        get() = textStyle16

    private val textStyle16 = createTextStyle(16.scaledUnits, FontWeight.b())

    val getTextStyle16Alt: TextStyle
        get() = textStyle16Alt

    /**
     * Styles passed 1.3.relativeUnits set an explicit line height. Those without a third argument
     * keep the factory's unspecified default.
     */
    private val textStyle16Alt = createTextStyle(16.scaledUnits, FontWeight.e(), 1.3.relativeUnits)

    val getTextStyle14: TextStyle
        get() = textStyle14

    private val textStyle14 = createTextStyle(14.scaledUnits, FontWeight.d(), 1.3.relativeUnits)

    val getTextStyle14Alt: TextStyle
        get() = textStyle14Alt

    private val textStyle14Alt = createTextStyle(14.scaledUnits, FontWeight.e(), 1.3.relativeUnits)

    val getTextStyle13: TextStyle
        get() = textStyle13

    private val textStyle13 = createTextStyle(13.scaledUnits, FontWeight.b(), 1.3.relativeUnits)

    val getTextStyle13Alt: TextStyle
        get() = textStyle13Alt

    private val textStyle13Alt = createTextStyle(13.scaledUnits, FontWeight.e(), 1.3.relativeUnits)

    val getTextStyle12: TextStyle
        get() = textStyle12

    private val textStyle12 = createTextStyle(12.scaledUnits, FontWeight.e(), 1.3.relativeUnits)

    val getTextStyle10: TextStyle
        get() = textStyle10

    private val textStyle10 = createTextStyle(10.scaledUnits, FontWeight.e(), 1.3.relativeUnits)

    val getTextStyle14Alt2: TextStyle
        get() = textStyle14Alt2

    private val textStyle14Alt2 = createTextStyle(14.scaledUnits, FontWeight.d())
}
