/*
 * Holds one checkbox read from a V8 object. fromV8Object copies value, label, checked and enabled
 * by key. equals, hashCode and toString give it data-class behaviour over those four fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public open class Checkbox(open val value: String, open val label: String, open val checked: Boolean, open val enabled: Boolean) {
    /**
     * Acts as the DataClassFactory, so generic code can build a Checkbox from a V8Object through
     * the companion.
     */
    public companion object : DataClassFactory<Checkbox> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): Checkbox = Checkbox(
                    value = v8Object.getString("value"),
                    label = v8Object.getString("label"),
                    checked = v8Object.getBoolean("checked"),
                    enabled = v8Object.getBoolean("enabled")
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a plain Checkbox
        // even when all fields match.
        if (javaClass != other?.javaClass) return false
        other as Checkbox
        if (value != other.value) return false
        if (label != other.label) return false
        if (checked != other.checked) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, covering the same four fields
        // that equals compares.
        var result = value.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String = "Checkbox(value=$value, label=$label, checked=$checked, enabled=$enabled)"
}
