/*
 * Represents a signed amount stored as a long count of thousandths and printed with three decimal
 * places. fromRaw and plus keep the raw value within fifteen digits either way and throw beyond
 * that. Comparison, equality and hashing all go through raw alone.
 */
package ynab.slik.domain.entities

import kotlin.math.abs

class Milli(val raw: Long) : Comparable<Milli> {
    companion object {
        val ZERO = Milli(raw = 0)
        private const val FIFTEEN_NINES = 999999999999999
        private const val FIFTEEN_NINES_MIN = -FIFTEEN_NINES

        /**
         * Returns the shared ZERO for 0 and rejects magnitudes past fifteen nines with
         * NumberFormatException.
         */
        fun fromRaw(milliLong: Long) = when {
            milliLong == 0L -> ZERO
            FIFTEEN_NINES < milliLong -> throw NumberFormatException("$milliLong is larger than $FIFTEEN_NINES!")
            FIFTEEN_NINES_MIN > milliLong -> throw NumberFormatException("$milliLong is smaller than $FIFTEEN_NINES_MIN!")
            else -> Milli(milliLong)
        }

        val MIN_VALUE = Milli(FIFTEEN_NINES_MIN)
        val MAX_VALUE = Milli(FIFTEEN_NINES)
    }
    /**
     * Computed once per instance; a non-negative value returns itself.
     */
    val absoluteValue by lazy {
        if (this >= ZERO) {
            this
        } else {
            Milli(-raw)
        }
    }

    override fun compareTo(other: Milli): Int = raw.compareTo(other.raw)

    override fun equals(other: Any?) = when {
        this === other -> true
        // Requires exactly the Milli class before comparing raw values.
        null == other || Milli::class.java != other.javaClass -> false
        raw != (other as Milli).raw -> false
        else -> true
    }

    fun toLong(): Long = raw

    operator fun plus(other: Milli): Milli {
        if (this == ZERO) {
            return other
        } else if (other == ZERO) {
            return this
        }

        // Opposite signs cannot push the magnitude past the larger operand, so the bound check is
        // skipped.
        if (this < ZERO && other > ZERO
                || this > ZERO && other < ZERO) {
            return Milli(raw + other.raw)
        }

        val result = raw + other.raw

        // Example: 999999999999999 plus 1 gives 1000000000000000, which exceeds the bound and
        // throws.
        if (result > FIFTEEN_NINES) {
            throw ArithmeticException("Number too large! Tried to add raw values $raw and ${other.raw}, but $result has more than 15 digits.")
        } else if (result < FIFTEEN_NINES_MIN) {
            throw ArithmeticException("Number too small! Tried to add raw values $raw and ${other.raw}, but $result has more than 15 digits.")
        }

        return Milli(result)
    }

    override fun hashCode() = raw.hashCode()

    // Returns the value with its sign flipped.
    fun negativeAbsolute() = if (this < ZERO) {
        this.absoluteValue
    } else {
        Milli(-raw)
    }

    /**
     * Pads the digits to at least four so that one integer digit remains: raw 12345 prints 12.345,
     * and raw -5 pads to 0005 and prints -0.005.
     */
    override fun toString() = (if (raw < 0L) "-" else "") + abs(raw).toString().padStart(4, '0').let {
        "${it.take(it.length - 3)}.${it.takeLast(3)}"
    }
}
