/*
 * Models the assign-mode category editor's view state as read-only properties, built from a V8
 * JavaScript object by the companion factory. Equality, hash and text form combine the base
 * ViewState's identifier and type with the four fields declared here, so two states are equal only
 * when all of them match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

class AssignModeCategoryEditorViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        val amount: ThemedCurrencyAmount,
        val accessoryBar: AssignModeAccessoryBarViewState,
        val hasChanged: Boolean,
        val saveButtonTitle: String)
    : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Identifier and type are compared by ViewState.equals first, so the field checks below
        // only cover what this class adds.
        if (!super.equals(other)) return false

        other as AssignModeCategoryEditorViewState

        if (amount != other.amount) return false
        if (accessoryBar != other.accessoryBar) return false
        if (hasChanged != other.hasChanged) return false
        if (saveButtonTitle != other.saveButtonTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in each field with multiplier 31, in the same order
        // as equals, so equal states always hash alike.
        var result = super.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + accessoryBar.hashCode()
        result = 31 * result + hasChanged.hashCode()
        result = 31 * result + saveButtonTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssignModeCategoryEditorViewState(identifier=$identifier, type=$type, amount=$amount, accessoryBar=$accessoryBar, hasChanged=$hasChanged, saveButtonTitle=$saveButtonTitle)"
    }

    companion object : DataClassFactory<AssignModeCategoryEditorViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): AssignModeCategoryEditorViewState {
            val identifier = v8Object.getString("identifier")
            // The type is resolved by its own factory from the parent object and the key, not read
            // as a plain string.
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val amount = v8Object.getThemedCurrencyAmount("amount")
            // The nested object is converted generically and then cast, so a different view state
            // type there throws ClassCastException.
            val accessoryBar = v8Object.getObject("accessoryBar").toViewState() as AssignModeAccessoryBarViewState
            val hasChanged = v8Object.getBoolean("hasChanged")
            val saveButtonTitle = v8Object.getString("saveButtonTitle")
            return AssignModeCategoryEditorViewState(identifier, type, amount, accessoryBar, hasChanged, saveButtonTitle)
        }

    }
}
