/*
 * State for a date header row: the base identifier and type plus a label, read from a V8 object by
 * its companion.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class DateHeaderViewState(override val identifier: String,
                               override val type: ViewStateModelType,
                               open val label: String) : ViewState(identifier, type) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as DateHeaderViewState
    // Defers to the base class equality, then also requires matching labels; the class check above
    // keeps subclasses unequal.
    return super.equals(other) && label == other.label
  }

  /**
   * Folds the label into the base hash so equal states get equal hashes.
   */
  override fun hashCode(): Int = super.hashCode() * 31 + label.hashCode()

  override fun toString(): String = "DateHeaderViewState(identifier=$identifier, type=$type, label=$label)"

  companion object : DataClassFactory<DateHeaderViewState> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object) = DateHeaderViewState(
      identifier = v8Object.getString("identifier"),
      type = ViewStateModelType.fromV8Object(v8Object, "type"),
      label = v8Object.getString("label")
    )
  }
}
