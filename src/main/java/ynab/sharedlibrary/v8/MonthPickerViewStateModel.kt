/*
 * Wraps a script-side MonthPickerViewStateModel held in a V8Object. getState returns the result of
 * the script's getState call, typed as MonthPickerViewState. setDate turns the LocalDate into a
 * string with formatIsoDate before passing it on. Outside subclasses, instances are made through
 * fromV8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import time.formatIsoDate
import java.time.LocalDate

open class MonthPickerViewStateModel protected constructor(v8Object: V8Object) : DatePickerViewStateModel(v8Object) {

    override suspend fun getState(): MonthPickerViewState {
        return v8Object.invokeFunction("getState")
    }

    override suspend fun setDate(date: LocalDate) {
        invokeVoidFunction("setDate", arrayOf(date.formatIsoDate()))
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.MonthPickerViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): MonthPickerViewStateModel {
            return MonthPickerViewStateModel(v8Object)
        }
    }
}
