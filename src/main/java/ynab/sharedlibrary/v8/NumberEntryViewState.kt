/*
 * Holds the state of a number entry view: the inherited identifier and type, plus a label, a Long
 * value and its preformatted text, all read from a V8 object by the companion's fromV8Object.
 * equals and hashCode first call the ViewState versions, then add the three properties declared
 * here.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public open class NumberEntryViewState(
  override val identifier: String,
  override val type: ViewStateModelType,
  public open val label: String,
  public open val value: Long,
  public open val formattedValue: String,
) : ViewState(identifier, type) {
  public companion object : DataClassFactory<NumberEntryViewState> {
    // Static so that converters can find it by reflection
    @JvmStatic
    public override fun fromV8Object(v8Object: V8Object): NumberEntryViewState = NumberEntryViewState(
      identifier = v8Object.getString("identifier"),
      type = ViewStateModelType.fromV8Object(v8Object, "type"),
      label = v8Object.getString("label"),
      value = v8Object.getLong("value"),
      formattedValue = v8Object.getString("formattedValue"),
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as NumberEntryViewState

    // This runs after the exact-class check, so a ViewState or any other subclass never matches.
    if (!super.equals(other)) return false
    if (label != other.label) return false
    if (value != other.value) return false
    // value and formattedValue are compared separately, so the same number with different
    // formatting is unequal.
    if (formattedValue != other.formattedValue) return false

    return true
  }

  override fun hashCode(): Int {
    // Seeding with ViewState's hash matches equals, which also checks the inherited part first.
    var result = super.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + formattedValue.hashCode()
    return result
  }

  override fun toString(): String = "NumberEntryViewState(identifier=$identifier, type=$type, label=$label, value=$value, " +
      "formattedValue=$formattedValue)"
}
