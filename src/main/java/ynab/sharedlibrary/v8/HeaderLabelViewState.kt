/*
 * Header variant of LabelViewState that adds no fields of its own; its companion builds one from a
 * V8 object by reading identifier, type, text, isPrimary and isMultiline.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class HeaderLabelViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    override val text: String,
    override val isPrimary: Boolean,
    override val isMultiline: Boolean
) : LabelViewState(identifier, type, text, isPrimary, isMultiline) {
    companion object : DataClassFactory<HeaderLabelViewState> {
        /**
         * Exposes fromV8Object as a static method on HeaderLabelViewState for Java callers and
         * reflective lookup.
         */
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): HeaderLabelViewState =
            HeaderLabelViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object,"type"),
                v8Object.getString("text"),
                v8Object.getBoolean("isPrimary"),
                v8Object.getBoolean("isMultiline")
            )
    }
}
