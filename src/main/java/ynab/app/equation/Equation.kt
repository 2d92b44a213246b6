package ynab.app.equation

import app.currency.CurrencyFormatter
import keypad.KeypadAmount
import keypad.KeypadToken
import keypad.KeypadValue
import kotlin.math.abs

/**
 * An equation made of keypad tokens together with its total.
 */
class Equation(private val tokens: List<KeypadToken>, val total: Long) {

    /**
     * Returns a formatted equation
     * @param amountFormatter - the formatter to format currency amounts in the equation
     * @param multiLine - whether each operator and operands need to be on lines
     */
    fun format(amountFormatter: CurrencyFormatter, multiLine: Boolean = false, omitMinusZero: Boolean = false): String {
        val (start, middle) = formatParts(amountFormatter, multiLine, omitMinusZero)
        return start + middle
    }

    /**
     * Returns the formatted first two tokens and the formatted rest separately
     * @param amountFormatter - the formatter to format currency amounts in the equation
     * @param multiLine - whether each operator and operands need to be on lines
     */
    fun formatParts(amountFormatter: CurrencyFormatter, multiLine: Boolean, omitMinusZero: Boolean): Pair<String, String> {
        // Head gets tokens 0 and 1, the leading value and first amount; tail gets everything
        // after.
        val head = StringBuilder()
        val tail = StringBuilder()

        // Values after the first token act as operators: spaced on one line, or each starting a
        // new line when multiLine is set.
        tokens.forEachIndexed { index, token ->
            val builder = if (index == 0 || index == 1) head else tail
            builder.append(
                when (token) {
                    is KeypadAmount -> amountFormatter.formatUnscaled(token.value, 1)
                    is KeypadValue -> when (index) {
                        // Omit a leading NumberValue, or the leading value before a zero amount when omitMinusZero is set
                        0 -> when {
                            // Equation.of(0) yields ExpressionValue then KeypadAmount(0); with
                            // omitMinusZero that leading value prints as empty, leaving only the
                            // zero amount.
                            token == KeypadValue.NumberValue || (omitMinusZero && tokens.size > 1 && tokens[1] == KeypadAmount(0)) -> ""
                            else -> token.toString()
                        }
                        else -> if (multiLine) "\n$token" else " $token "
                    }
                }
            )
        }

        return Pair(head.toString(), tail.toString())
    }

    /** Returns whether the equation has at least two amounts or ends with a [KeypadValue] */
    fun isComplex(): Boolean =
        tokens.count { it is KeypadAmount } >= 2 || tokens.lastOrNull()?.let { it is KeypadValue } ?: false

    /**
     * Equal only when both tokens and total match; hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Equation) return false

        if (tokens != other.tokens) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokens.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun toString(): String = "[${tokens.joinToString(" ")}] = $total"

    /**
     * of(-500) gives ExpressionValue, KeypadAmount(500) with total -500; zero also takes
     * ExpressionValue.
     */
    companion object {
        /** Returns an empty equation */
        fun empty() = Equation(listOf(), 0L)

        /** Returns an equation of a single amount preceded by a value that depends on its sign */
        fun of(value: Long) = Equation(
            listOf(
                if (value > 0L) KeypadValue.NumberValue else KeypadValue.ExpressionValue,
                KeypadAmount(abs(value))
            ),
            value
        )
    }
}
