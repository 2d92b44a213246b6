/*
 * Holds the body text and buttons of an action sheet as a value built from a V8 object by the
 * companion factory. Equality and hashing first delegate the inherited part to ViewState, then add
 * this class's own two fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.sharedlibrary.v8.ListConverters.getConvertibleObjects

open class ActionSheetViewState constructor(
    override val identifier: String,
    override val type: ViewStateModelType,
    val body: String,
    val buttons: List<ButtonViewState>
    ) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass stops a subclass instance from equalling this open class.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ActionSheetViewState

        if (body != other.body) return false
        if (buttons != other.buttons) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the base hash with body and then buttons using multiplier 31, so it covers the
        // same fields that equals checks.
        return 31 * (31 * super.hashCode() + body.hashCode()) + buttons.hashCode()
    }

    override fun toString(): String {
        return "ActionSheetViewState(identifier=${identifier}, type=${type}, body=${body}, buttons=${buttons})"
    }

    companion object : DataClassFactory<ActionSheetViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ActionSheetViewState {
// Each field is read under a fixed key, and the buttons array is turned into a ButtonViewState
// list by getConvertibleObjects.
return ActionSheetViewState(identifier = v8Object.getString("identifier"), type = ViewStateModelType.fromV8Object(v8Object, "type"), body = v8Object.getString("body"), buttons = v8Object.getArray("buttons").getConvertibleObjects())

        }
    }
}
