/*
 * Holds the display state of a loan account's month header: label text and month total, both
 * strings, read from a V8 object. Equality adds these two fields on top of the base ViewState's
 * equality.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountMonthHeaderViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        open val text: String,
        open val monthTotal: String
) : ViewState(identifier = identifier, type = type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a base instance,
        // which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        return super.equals(other) &&
                text == (other as LoanAccountMonthHeaderViewState).text &&
                monthTotal == other.monthTotal
    }

    override fun hashCode(): Int {
        // Starts from the parent hash, then folds in text and then monthTotal with the multiplier
        // 31, matching the fields that equals compares.
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + monthTotal.hashCode()
        return result
    }

    override fun toString(): String {
        var sb = StringBuilder("LoanAccountMonthHeaderViewState(identifier=")
        sb.append(identifier)
        sb.append(", type=")
        sb.append(type)
        sb.append(", text=")
        sb.append(text)
        sb.append(", monthTotal=")
        sb.append(monthTotal)
        sb.append(")")
        return sb.toString()
    }

    companion object : DataClassFactory<LoanAccountMonthHeaderViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoanAccountMonthHeaderViewState {
            // Each field is read by its key, and type is parsed by ViewStateModelType from the
            // "type" key.
            return LoanAccountMonthHeaderViewState(
                    identifier = v8Object.getString("identifier"),
                    type = ViewStateModelType.fromV8Object(v8Object, "type"),
                    text = v8Object.getString("text"),
                    monthTotal = v8Object.getString("monthTotal")
            )
        }
    }
}
