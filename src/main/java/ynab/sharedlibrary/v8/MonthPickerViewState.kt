/*
 * Month picker view state that overrides all seven DatePickerViewState properties and passes them
 * unchanged to the parent constructor, adding no state of its own. Its factory reads every field
 * from a V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MonthPickerViewState(override val identifier: String, override val type: ynab.sharedlibrary.v8.ViewStateModelType, override val label: String, override val value: String, override val date: String, override val minDate: String, override val maxDate: String) : DatePickerViewState(identifier, type, label, value, date, minDate, maxDate) {

    companion object : DataClassFactory<MonthPickerViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.MonthPickerViewState {
            return MonthPickerViewState(
                v8Object.getString("identifier"), 
                ViewStateModelType.fromV8Object(v8Object, "type"), 
                v8Object.getString("label"), 
                v8Object.getString("value"), 
                v8Object.getString("date"), 
                v8Object.getString("minDate"), 
                v8Object.getString("maxDate")
            )
        }
    }
}
