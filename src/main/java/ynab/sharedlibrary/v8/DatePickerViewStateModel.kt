/*
 * Wraps a V8 object as a date picker view state model. getState fetches the current
 * DatePickerViewState from the wrapped object's getState function, and setDate passes a LocalDate
 * to its setDate function as a string made by formatIsoDate.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.time.LocalDate
import time.formatIsoDate

public open class DatePickerViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    public override suspend fun getState(): DatePickerViewState {
        val functionName = "getState"
        return v8Object.invokeFunction<DatePickerViewState>(functionName)
    }

    public open suspend fun setDate(date: LocalDate): kotlin.Unit {
        invokeVoidFunction("setDate", date.formatIsoDate())
    }
    public companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.DatePickerViewStateModel"
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): DatePickerViewStateModel = DatePickerViewStateModel(v8Object)
    }
}
