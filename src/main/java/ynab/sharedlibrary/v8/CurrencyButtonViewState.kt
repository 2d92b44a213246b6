/*
 * Holds the state of a button that shows a themed currency amount, built field by field from a V8
 * object by the companion factory. All fields are read-only once built. Equality and hashing run
 * the ViewState checks first and then cover the button's own fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class CurrencyButtonViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String?,
    open val text: String?,
    open val amount: ThemedCurrencyAmount,
    open val iconDescriptor: ViewStateModelImageDescriptor,
    open val actionDescriptor: ViewStateModelActionDescriptor,
    open val isEnabled: Boolean
) : ViewState(identifier, type) {
    /**
     * The companion itself is the DataClassFactory, so the class name can be passed wherever a
     * factory for this type is expected.
     */
    companion object : DataClassFactory<CurrencyButtonViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): CurrencyButtonViewState {
            val identifier = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            // Only title and text go through getNullable; every other field is read as a required
            // value.
            val title = v8Object.getNullable("title", V8Object::getString)
            val text = v8Object.getNullable("text", V8Object::getString)
            val amount = v8Object.getThemedCurrencyAmount("amount")
            val iconDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "iconDescriptor")
            val actionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor")
            val isEnabled = v8Object.getBoolean("isEnabled")
            return CurrencyButtonViewState(identifier, type, title, text, amount, iconDescriptor, actionDescriptor, isEnabled)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must be identical, so a subclass instance never equals a plain
        // CurrencyButtonViewState.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CurrencyButtonViewState

        if (title != other.title) return false
        if (text != other.text) return false
        if (amount != other.amount) return false
        // Both descriptors are compared by reference, so two states holding equal but separate
        // descriptor objects are unequal.
        if (iconDescriptor !== other.iconDescriptor) return false
        if (actionDescriptor !== other.actionDescriptor) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, using 0 for a null title or
        // text: for example, a super hash of 7 with a null title gives 217.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + amount.hashCode()
        result = 31 * result + iconDescriptor.hashCode()
        result = 31 * result + actionDescriptor.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrencyButtonViewState(identifier=$identifier, type=$type, title=$title, text=$text, amount=$amount, iconDescriptor=$iconDescriptor, actionDescriptor=$actionDescriptor, isEnabled=$isEnabled)"
    }
}
