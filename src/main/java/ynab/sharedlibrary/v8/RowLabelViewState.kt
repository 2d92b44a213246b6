/*
 * Builds a row label view state from a V8 object. It reads five fields by key and passes them, in
 * constructor order, to the LabelViewState base.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class RowLabelViewState (
  override val identifier: String,
  override val type: ViewStateModelType,
  override val text: String,
  override val isPrimary: Boolean,
  override val isMultiline: Boolean
) : LabelViewState(
    identifier,
    type,
    text,
    isPrimary,
    isMultiline
) {
  companion object : DataClassFactory<RowLabelViewState> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): RowLabelViewState {
      val identifier = v8Object.getString("identifier")
      val type = ViewStateModelType.fromV8Object(v8Object, "type")
      val text = v8Object.getString("text")
      val isPrimary = v8Object.getBoolean("isPrimary")
      val isMultiline = v8Object.getBoolean("isMultiline")
      return RowLabelViewState(
          identifier,
          type,
          text,
          isPrimary,
          isMultiline
      )
    }
  }
}
