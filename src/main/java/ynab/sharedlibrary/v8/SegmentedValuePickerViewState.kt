/*
 * Builds a segmented value picker view state from a V8 object. fromV8Object reads each property by
 * its JavaScript name and passes all six values to SingleValuePickerViewState. The subclass adds
 * no data of its own.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

/**
 * Each parameter overrides the parent's property of the same name, and the same values go on to
 * the parent constructor.
 */
open class SegmentedValuePickerViewState(override val identifier: String, override val type: ViewStateModelType, override val label: String, override val selectedValue: String, override val selectedIndex: Long, override val valueChoices: List<String>): SingleValuePickerViewState(identifier, type, label, selectedValue, selectedIndex, valueChoices) {
    /**
     * Because the companion implements DataClassFactory, code that needs a conversion can treat
     * this type like other view states. selectedIndex is read as a Long, and valueChoices becomes
     * a List<String> through ListConverters.
     */
    companion object: DataClassFactory<SegmentedValuePickerViewState> {
        // MARK: Conversion from V8Object
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = SegmentedValuePickerViewState(
                v8Object.getString("identifier") /* identifier */,
                ViewStateModelType.fromV8Object(v8Object, "type") /* type */,
                v8Object.getString("label") /* label */,
                v8Object.getString("selectedValue") /* selectedValue */,
                v8Object.getLong("selectedIndex") /* selected index */,
                ListConverters.toList<String>(v8Object.getArray("valueChoices")) /* valueChoices */
        )
    }
}
