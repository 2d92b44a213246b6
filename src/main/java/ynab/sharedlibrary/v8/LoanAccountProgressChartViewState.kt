/*
 * Holds the view state of a loan account progress chart: a paid-off description, a paid-off
 * percentage string and a list of entry view states. Its companion builds an instance by reading
 * those fields, plus identifier and type, from a V8 object by key name. Equality and hashing
 * extend the base class with the three extra fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class LoanAccountProgressChartViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        open val paidOffDescription: String,
        open val paidOffPercentageString: String,
        open val entries: List<LoanAccountProgressChartEntryViewState>
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as LoanAccountProgressChartViewState
        // Checks the base class's equality before comparing the fields declared here.
        if (!super.equals(other)) return false
        if (paidOffDescription != other.paidOffDescription) return false
        if (paidOffPercentageString != other.paidOffPercentageString) return false
        if (entries != other.entries) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds each field into the base hash with the usual 31 multiplier, in the same field
        // order that equals compares.
        result = 31 * result + paidOffDescription.hashCode()
        result = 31 * result + paidOffPercentageString.hashCode()
        result = 31 * result + entries.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoanAccountProgressChartViewState(identifier=$identifier, type=$type, paidOffDescription=$paidOffDescription, paidOffPercentageString=$paidOffPercentageString, entries=$entries)"
    }

    /**
     * As a DataClassFactory, the companion lets code that works with that interface build this
     * type from a V8 object.
     */
    companion object : DataClassFactory<LoanAccountProgressChartViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): LoanAccountProgressChartViewState {
            return LoanAccountProgressChartViewState(
                    identifier = v8Object.getString("identifier"),
                    type = ViewStateModelType.fromV8Object(v8Object, "type"),
                    paidOffDescription = v8Object.getString("paidOffDescription"),
                    paidOffPercentageString = v8Object.getString("paidOffPercentageString"),
                    entries = ListConverters.fromV8Object(v8Object.getArray("entries"))
            )
        }
    }
}
