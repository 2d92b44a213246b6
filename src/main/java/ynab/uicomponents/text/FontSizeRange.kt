package ynab.uicomponents.text

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

/**
 * A range of font sizes from [min] to [max], changed by [step] at a time.
 *
 * @param min the smallest font size; when both [min] and [max] are specified, it must be
 *        less than [max]
 *
 * @param max the largest font size
 *
 * @param step the amount the font size changes by each time; must be greater than zero
 */
class FontSizeRange(
    min: TextUnit,
    max: TextUnit,
    step: TextUnit = defaultStep
) {
    /**
     * These are declared before init so the $this in its require messages prints the real values.
     */
    val min: TextUnit = min
    val max: TextUnit = max
    val step: TextUnit = step

    init {
        // An unspecified bound on either side skips the ordering check.
        if (!min.isUnspecified && !max.isUnspecified) {
            require(min < max) { "min should be less than max, $this" }
        }

        // Only the numeric value is checked, not the unit.
        require(step.value > 0) {
            "step should be greater than 0, $this"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FontSizeRange) return false

        if (min != other.min) return false
        if (max != other.max) return false
        if (step != other.step) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal ranges hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + step.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontSizeRange(min=$min, max=$max, step=$step)"
    }

    companion object {
        private val defaultStep: TextUnit = 1.sp
    }
}
