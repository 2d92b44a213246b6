/*
 * Holds a date picker's view state read from a V8 object: a label, a value, a date and minimum and
 * maximum date bounds, all as strings, on top of the identifier and type that ViewState keeps. The
 * companion factory reads each field by name and builds the instance. equals and hashCode add the
 * five picker fields to ViewState's own comparison, so two states built from the same values
 * compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class DatePickerViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val label: String, open val value: String, open val date: String, open val minDate: String, open val maxDate: String
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance even when every field matches.
        if (javaClass != other?.javaClass) return false
        other as DatePickerViewState
        if (!super.equals(other)) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (date != other.date) return false
        if (minDate != other.minDate) return false
        if (maxDate != other.maxDate) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from ViewState's hash and folds in each field with multiplier 31, so states that
        // are equal under equals also hash the same.
        var result = super.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + minDate.hashCode()
        result = 31 * result + maxDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatePickerViewState(identifier=$identifier, type=$type, label=$label, value=$value, date=$date, minDate=$minDate, maxDate=$maxDate)"
    }

    companion object : DataClassFactory<DatePickerViewState>{
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): DatePickerViewState {
            val identifier: String = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val label: String = v8Object.getString("label")
            val value: String = v8Object.getString("value")
            val date: String = v8Object.getString("date")
            val minDate: String = v8Object.getString("minDate")
            val maxDate: String = v8Object.getString("maxDate")
            return DatePickerViewState(identifier, type, label, value, date, minDate, maxDate)
        }
    }
}
