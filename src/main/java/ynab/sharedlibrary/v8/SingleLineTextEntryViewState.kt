/*
 * Describes a single-line text entry view built from a V8 object by fromV8Object, with a nullable
 * placeholder. identifier and type are handed to ViewState, and equality and hashing build on
 * ViewState's own results before adding text and placeholder.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

//CodeGen_SuppressWarning(ClassName)
open class SingleLineTextEntryViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val text: String,
    open val placeholder: String?
) : ViewState(identifier, type) {

    //region class name
    companion object : DataClassFactory<SingleLineTextEntryViewState> {
    //endregion class name

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): SingleLineTextEntryViewState {
            return SingleLineTextEntryViewState(
                    identifier = v8Object.getString("identifier"),
                    type = ViewStateModelType.fromV8Object(v8Object, "type"),
                    text = v8Object.getString("text"),
                    placeholder = v8Object.getNullable("placeholder", V8Object::getString)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match keeps subclasses from equaling this type.
        if (javaClass != other?.javaClass) return false

        other as SingleLineTextEntryViewState

        // ViewState's equality is checked first, so any difference it detects ends the comparison
        // before text and placeholder are looked at.
        if (!super.equals(other)) return false
        if (text != other.text) return false
        if (placeholder != other.placeholder) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeding with ViewState's hash keeps the result consistent with equals, which also defers
        // to ViewState first.
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        // A null placeholder adds 0 to the hash.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SingleLineTextEntryViewState(identifier=$identifier, type=$type, text=$text, placeholder=$placeholder)"
    }
}
