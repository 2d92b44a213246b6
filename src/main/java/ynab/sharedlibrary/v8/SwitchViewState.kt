/*
 * Holds a toggle switch's view state as an immutable value: the identifier, type, label and on
 * flag are each read by key from a V8 object. equals and hashCode start from ViewState's versions
 * and add label and isOn, so two states match only when the base fields, the label and the flag
 * all agree.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SwitchViewState(override val identifier: String, override val type: ViewStateModelType, open val label: String, open val isOn: Boolean): ViewState(identifier, type) {
    companion object : DataClassFactory<SwitchViewState> {

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): SwitchViewState {
            val identifier = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val label = v8Object.getString("label")
            val isOn = v8Object.getBoolean("isOn")
            return SwitchViewState(identifier, type, label, isOn)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check means an instance of a subclass never equals a plain
        // SwitchViewState, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false
        other as SwitchViewState
        if (!super.equals(other)) return false
        if (label != other.label) return false
        if (isOn != other.isOn) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + isOn.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwitchViewState(identifier=$identifier, type=$type, label=$label, isOn=$isOn)"
    }
}
