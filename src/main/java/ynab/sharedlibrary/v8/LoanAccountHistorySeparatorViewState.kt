/*
 * Holds the view state for a loan account history separator: a text label added to the base
 * identifier and type. It has value equality, and a factory reads "identifier", "type" and "text"
 * from a V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountHistorySeparatorViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val text: String
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one even when
        // its fields match.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LoanAccountHistorySeparatorViewState

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixes text into the base hash, so objects that are equal give the same hash.
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoanAccountHistorySeparatorViewState(identifier=$identifier, type=$type, text=$text)"
    }
    companion object : DataClassFactory<LoanAccountHistorySeparatorViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoanAccountHistorySeparatorViewState {
            return LoanAccountHistorySeparatorViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                text = v8Object.getString("text")
            )
        }
    }
}
