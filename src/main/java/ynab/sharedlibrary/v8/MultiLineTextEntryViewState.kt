/*
 * Holds a snapshot of a multi-line text entry view, built from a V8 object by the companion
 * factory. Two instances are equal when the inherited fields, the text and the placeholder all
 * match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MultiLineTextEntryViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    val text: String,
    val placeholder: String?,
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass is never equal to one of this
        // class.
        if (javaClass != other?.javaClass) return false
        // Leaves the inherited fields to ViewState.equals and checks only the two fields added
        // here.
        if (!super.equals(other)) return false

        other as MultiLineTextEntryViewState

        if (text != other.text) return false
        if (placeholder != other.placeholder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        // A null placeholder hashes to 0, so two instances with null placeholders still get equal
        // hashes.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MultiLineTextEntryViewState(identifier=$identifier, type=$type, text=$text, placeholder=$placeholder)"
    }

    companion object: DataClassFactory<MultiLineTextEntryViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): MultiLineTextEntryViewState {
            val identifier = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val text = v8Object.getString("text")
            // Placeholder is the only key read as nullable; the others are read directly.
            val placeholder = v8Object.getNullable("placeholder", V8Object::getString)
            return MultiLineTextEntryViewState(identifier, type, text, placeholder)
        }
    }

}
