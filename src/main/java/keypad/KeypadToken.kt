package keypad

/**
 * One token of the amount calculator's equation: an amount or an operator.
 */
sealed interface KeypadToken

/**
 * An amount, in the budget's minor units.
 */
data class KeypadAmount(val value: Long) : KeypadToken

/**
 * An operator key: [NumberValue] is plus, [ExpressionValue] is minus. Each prints as its sign, minus as the
 * currency format's minus sign (U+2212), which the amount field looks for.
 */
sealed class KeypadValue(private val sign: String) : KeypadToken {
    data object NumberValue : KeypadValue("+")
    data object ExpressionValue : KeypadValue("\u2212")

    final override fun toString(): String = sign
}

/**
 * Reads one token of the JS calculator: a sign string or a number.
 */
fun toKeypadToken(token: Any): KeypadToken = when (token) {
    "+" -> KeypadValue.NumberValue
    "-" -> KeypadValue.ExpressionValue
    is Number -> KeypadAmount(token.toLong())
    is String -> KeypadAmount(token.toLong())
    else -> throw IllegalArgumentException("Not a calculator token: $token")
}
