/*
 * Holds the state of one button read from a J2V8 object: an optional title, icon and action
 * descriptors, and enabled, destructive and cancellation flags, on top of the identifier and type
 * passed to ViewState. fromV8Object reads each property by key and calls the constructor, while
 * equals, hashCode and toString combine the parent class's result with the button fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public open class ButtonViewState(
  public override val identifier: kotlin.String,
  public override val type: ynab.sharedlibrary.v8.ViewStateModelType,
  public open val title: kotlin.String?,
  public open val iconDescriptor: ynab.sharedlibrary.v8.ViewStateModelImageDescriptor,
  public open val actionDescriptor: ynab.sharedlibrary.v8.ViewStateModelActionDescriptor,
  public open val isEnabled: kotlin.Boolean,
  public open val isDestructive: kotlin.Boolean,
  public open val isForCancellation: kotlin.Boolean,
) : ynab.sharedlibrary.v8.ViewState(identifier, type) {
  public override operator fun equals(other: Any?): kotlin.Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Runs the ViewState comparison first, after the exact-class check, so a ButtonViewState never
    // matches an object of another class.
    if (!super.equals(other)) return false

    other as ynab.sharedlibrary.v8.ButtonViewState
    return !(title != other.title
        || iconDescriptor !== other.iconDescriptor
        || actionDescriptor !== other.actionDescriptor
        || isEnabled != other.isEnabled
        || isDestructive != other.isDestructive
        || isForCancellation != other.isForCancellation)
  }

  public override fun hashCode(): kotlin.Int {
    // Starts from the parent's hash and folds in each button field with multiplier 31; a null
    // title contributes 0 at its step.
    var result = super.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + iconDescriptor.hashCode()
    result = 31 * result + actionDescriptor.hashCode()
    result = 31 * result + isEnabled.hashCode()
    result = 31 * result + isDestructive.hashCode()
    result = 31 * result + isForCancellation.hashCode()
    return result
  }

  public override fun toString(): kotlin.String {
    return "ButtonViewState(identifier=$identifier, type=$type, title=$title, iconDescriptor=$iconDescriptor, actionDescriptor=$actionDescriptor, isEnabled=$isEnabled, isDestructive=$isDestructive, isForCancellation=$isForCancellation)"
  }

  public companion object : ynab.sharedlibrary.v8.DataClassFactory<ynab.sharedlibrary.v8.ButtonViewState> {
    @JvmStatic
    public override fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.ButtonViewState {
      val identifier = v8Object.getString("identifier")
      val type =
          ynab.sharedlibrary.v8.ViewStateModelType.fromV8Object(v8Object, "type")
      // title is the only nullable property and is read through getNullable rather than getString.
      val title = getNullable(v8Object, "title", V8Object::getString)
      // Both descriptors are read by their own fromV8Object, given the parent object and the
      // property key rather than a nested object.
      val iconDescriptor =
          ynab.sharedlibrary.v8.ViewStateModelImageDescriptor.fromV8Object(v8Object,
          "iconDescriptor")
      val actionDescriptor =
          ynab.sharedlibrary.v8.ViewStateModelActionDescriptor.fromV8Object(v8Object,
          "actionDescriptor")
      val isEnabled = v8Object.getBoolean("isEnabled")
      val isDestructive = v8Object.getBoolean("isDestructive")
      val isForCancellation = v8Object.getBoolean("isForCancellation")
      return ButtonViewState(identifier, type, title, iconDescriptor, actionDescriptor, isEnabled,
          isDestructive, isForCancellation)
    }
  }
}
