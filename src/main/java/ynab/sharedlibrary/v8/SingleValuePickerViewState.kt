/*
 * Describes a picker view state that shows a label and a list of string choices with one selected,
 * read from a V8 object. It extends ViewState, passing identifier and type up to it, and adds four
 * fields of its own. fromV8Object in the companion reads all six keys and builds the state. equals
 * and hashCode defer to the base class first, then fold in the picker's own fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SingleValuePickerViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        open val label: String,
        open val selectedValue: String,
        open val selectedIndex: Long,
        open val valueChoices: List<String>
) : ViewState(identifier, type) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because the check is on the exact runtime class, an instance of a subclass of this open
    // class never equals a plain SingleValuePickerViewState, even with identical field values.
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as SingleValuePickerViewState

    if (label != other.label) return false
    if (selectedValue != other.selectedValue) return false
    if (selectedIndex != other.selectedIndex) return false
    if (valueChoices != other.valueChoices) return false

    return true
  }

  override fun hashCode(): Int {
    // Seeding with the base hash keeps identifier and type in the result, consistent with equals
    // calling super.equals.
    var result = super.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + selectedValue.hashCode()
    result = 31 * result + selectedIndex.hashCode()
    result = 31 * result + valueChoices.hashCode()
    return result
  }

  override fun toString(): String {
    return "SingleValuePickerViewState(identifier=$identifier, type=$type, label=$label, selectedValue=$selectedValue, selectedIndex=$selectedIndex, valueChoices=$valueChoices)"
  }

  companion object : DataClassFactory<SingleValuePickerViewState> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): SingleValuePickerViewState {
      val identifier = v8Object.getString("identifier")
      val type = ViewStateModelType.fromV8Object(v8Object, "type")
      val label = v8Object.getString("label")
      val selectedValue = v8Object.getString("selectedValue")
      // selectedIndex is read as a Long and is not checked here against the size of valueChoices
      // or against selectedValue.
      val selectedIndex = v8Object.getLong("selectedIndex")
      val valueChoices = ListConverters.toList<String>(v8Object.getArray("valueChoices"))

      return SingleValuePickerViewState(
          identifier = identifier,
          type = type,
          label = label,
          selectedValue = selectedValue,
          selectedIndex = selectedIndex,
          valueChoices = valueChoices
      )
    }
  }
}
