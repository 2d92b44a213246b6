/*
 * Row state for a checkbox list item built from a V8 object. It adds a title and selected and
 * enabled flags to the identifier and type held by ViewState. fromV8Object parses the type with
 * ViewStateModelType's keyed reader. equals and hashCode consult ViewState first and then the
 * three fields of their own.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * identifier and type are overridden properties that are also passed up to the ViewState
 * constructor.
 */
public open class CheckboxItemViewState(override val identifier: String, override val type: ViewStateModelType, open val title: String, open val isSelected: Boolean, open val isEnabled: Boolean) : ViewState(identifier, type) {
    public companion object : DataClassFactory<CheckboxItemViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): CheckboxItemViewState = CheckboxItemViewState(
                    identifier = v8Object.getString("identifier"),
                    type = ViewStateModelType.fromV8Object(v8Object, "type"),
                    title = v8Object.getString("title"),
                    isSelected = v8Object.getBoolean("isSelected"),
                    isEnabled = v8Object.getBoolean("isEnabled")
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CheckboxItemViewState
        // Runs only after the exact class check, leaving the comparison of inherited state to
        // ViewState.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (isSelected != other.isSelected) return false
        if (isEnabled != other.isEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from ViewState's hash, mirroring the call to super.equals in equals.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    /**
     * Prints the inherited identifier and type next to the fields of its own.
     */
    override fun toString(): String =
        "CheckboxItemViewState(identifier=$identifier, type=$type, title=$title, isSelected=$isSelected, isEnabled=$isEnabled)"
}
