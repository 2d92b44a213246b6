/*
 * Holds one snapshot of a picker with two independent selections, each kept as both a value and an
 * index into its own list of choices. The companion's fromV8Object reads every field by key from a
 * V8 JavaScript object and passes them positionally to the constructor. equals and hashCode cover
 * the same fields, and both first defer to the base ViewState for identifier and type.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class DualValuePickerViewState (
  override val identifier: String,
  override val type: ynab.sharedlibrary.v8.ViewStateModelType,
  /**
   * Label that goes along with the value
   */
  open val label: String,
  /**
   * The text of the field
   */
  open val value: String,
  /**
   * Currently selected first value
   */
  open val firstSelectedValue: String,
  /**
   * Currently selected first index
   */
  open val firstSelectedIndex: Long,
  /**
   * Currently selected second value
   */
  open val secondSelectedValue: String,
  /**
   * Currently selected second index
   */
  open val secondSelectedIndex: Long,
  open val firstValueChoices: List<String>,
  open val secondValueChoices: List<String>
) : ViewState(
  identifier,
  type
  ) {
  /**
   * Requires the exact same runtime class, so a subclass instance never equals a base instance
   * even with identical fields. The choice lists are compared element by element in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as DualValuePickerViewState
    if (!super.equals(other)) return false
    if (label != other.label) return false
    if (value != other.value) return false
    if (firstSelectedValue != other.firstSelectedValue) return false
    if (firstSelectedIndex != other.firstSelectedIndex) return false
    if (secondSelectedValue != other.secondSelectedValue) return false
    if (secondSelectedIndex != other.secondSelectedIndex) return false
    if (firstValueChoices != other.firstValueChoices) return false
    if (secondValueChoices != other.secondValueChoices) return false
    return true
  }

  /**
   * Combines the fields equals checks, in the same order, so equal objects always hash equally.
   * Any new field must be added to both methods.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + firstSelectedValue.hashCode()
    result = 31 * result + firstSelectedIndex.hashCode()
    result = 31 * result + secondSelectedValue.hashCode()
    result = 31 * result + secondSelectedIndex.hashCode()
    result = 31 * result + firstValueChoices.hashCode()
    result = 31 * result + secondValueChoices.hashCode()
    return result
  }

  override fun toString(): String =
    "DualValuePickerViewState(identifier=$identifier, type=$type, label=$label, value=$value, firstSelectedValue=$firstSelectedValue, firstSelectedIndex=$firstSelectedIndex, secondSelectedValue=$secondSelectedValue, secondSelectedIndex=$secondSelectedIndex, firstValueChoices=$firstValueChoices, secondValueChoices=$secondValueChoices)"

  /**
   * Implementing DataClassFactory lets this class be built from a V8Object through the same
   * factory call used for other view states.
   */
  companion object : DataClassFactory<DualValuePickerViewState> {
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun fromV8Object(v8Object: V8Object): DualValuePickerViewState {
      val identifier = v8Object.getString("identifier")
      // Unlike the other fields, the type is decoded by ViewStateModelType's own factory, which is
      // given the key to read.
      val type = ViewStateModelType.fromV8Object(v8Object, "type")
      val label = v8Object.getString("label")
      val value = v8Object.getString("value")
      val firstSelectedValue = v8Object.getString("firstSelectedValue")
      val firstSelectedIndex = v8Object.getLong("firstSelectedIndex")
      val secondSelectedValue = v8Object.getString("secondSelectedValue")
      val secondSelectedIndex = v8Object.getLong("secondSelectedIndex")
      // Reflectively looks for a static fromV8Object(V8Object) on the element class.
      // java.lang.String has no such method, so getMethod throws, the catch yields null, and the
      // list comes from ListConverters.string instead.
      val firstValueChoices = run {
        val _array = v8Object.getArray("firstValueChoices")
        val fromV8ObjectMethod = String::class.java.let { elementClass -> try { elementClass.getMethod("fromV8Object", V8Object::class.java) } catch(e: Exception) { null } }
        if(fromV8ObjectMethod != null) (0 until _array.length()).map{ i -> fromV8ObjectMethod.invoke(null, _array.getObject(i)) as String } else ListConverters.string(_array)
      }
      // Same lookup as the first list, so the second list also goes through ListConverters.string.
      val secondValueChoices = run {
        val _array = v8Object.getArray("secondValueChoices")
        val fromV8ObjectMethod = String::class.java.let { elementClass -> try { elementClass.getMethod("fromV8Object", V8Object::class.java) } catch(e: Exception) { null } }
        if(fromV8ObjectMethod != null) (0 until _array.length()).map{ i -> fromV8ObjectMethod.invoke(null, _array.getObject(i)) as String } else ListConverters.string(_array)
      }
      // Arguments are positional, so their order must match the constructor declaration exactly.
      // Swapping the two index or two value arguments would still compile.
      return DualValuePickerViewState(identifier, type, label, value, firstSelectedValue, firstSelectedIndex, secondSelectedValue, secondSelectedIndex, firstValueChoices, secondValueChoices)
    }
  }
}
