/*
 * Represents a form text field's view state read from a JavaScript object. fromV8Object pulls each
 * property by name. equals, hashCode and toString cover the ViewState base fields, passed through
 * super, plus value, placeholder and title.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FormTextFieldViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        open val value: String,
        open val placeholder: String,
        open val title: String)
    : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one and equality
        // stays symmetric.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as FormTextFieldViewState
        return (value == other.value
                && (placeholder == other.placeholder)
                && (title == other.title))
    }

    override fun hashCode(): Int {
        // Seeded with the base hash, then folds in each field with multiplier 31. These are the
        // same fields equals compares, so equal states hash alike.
        var result = super.hashCode()
        result = 31 * result + (value.hashCode())
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "FormTextFieldViewState(identifier=${identifier}, type=${type}, value=${value}, placeholder=${placeholder}, title=${title})"
    }

    companion object : DataClassFactory<FormTextFieldViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FormTextFieldViewState {
            val identifier = v8Object.getString("identifier")
            // The type property is decoded by ViewStateModelType from the "type" key rather than
            // read as a plain string.
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val value = v8Object.getString("value")
            val placeholder = v8Object.getString("placeholder")
            val title = v8Object.getString("title")
            return FormTextFieldViewState(identifier, type, value, placeholder, title)
        }
    }
}
