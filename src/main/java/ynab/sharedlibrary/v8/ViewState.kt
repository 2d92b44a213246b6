/*
 * Decodes a view state from a V8 object and gives it value equality over identifier and type.
 * fromV8Object reads the object's type string and either hands decoding to a more specific
 * subclass or builds this plain class from identifier and type.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ViewState(
    open val identifier: String,
    open val type: ViewStateModelType
) {

    companion object : DataClassFactory<ViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ViewState =
            // Rows come as their own kinds (MasterCategoryRow -> MasterCategoryRowViewState ...);
            // a kind with no class (or no factory) of its own stays a plain ViewState.
            if (runCatching {
                    // Any exception here, such as no class found for the name or a failed
                    // getString, becomes null and so selects the plain ViewState branch.
                    viewStateClass("${v8Object.getString("type")}ViewState")
                        .getMethod("fromV8Object", V8Object::class.java).declaringClass
                }.getOrNull().let { it != null && it != ViewState::class.java }
            ) {
                v8Object.toViewState()
            } else {
                ViewState(
                    v8Object.getString("identifier"),
                    ViewStateModelType.fromV8Object(v8Object, "type")
                )
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means a subclass instance never equals a plain ViewState
        // with the same identifier and type, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as ViewState

        if (identifier != other.identifier) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewState(identifier=$identifier, type=$type)"
    }
}
