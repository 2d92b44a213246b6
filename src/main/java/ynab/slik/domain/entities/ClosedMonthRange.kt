/*
 * Holds an inclusive range of months whose start is never after its end, with value equality on
 * both bounds.
 */
package ynab.slik.domain.entities

class ClosedMonthRange(
    val start: YearMonth2,
    val end: YearMonth2
) {
    init {
        // Throws IllegalArgumentException when start comes after end; a one-month range has start
        // equal to end.
        require(start <= end) { "$start must not be later than $end." }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClosedMonthRange) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both bound hashes with multiplier 31, so equal ranges hash equally.
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClosedMonthRange(start=$start, end=$end)"
    }
}
