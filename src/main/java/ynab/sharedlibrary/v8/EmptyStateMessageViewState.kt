/*
 * Holds the data for an empty-state message read from a V8 JavaScript object, with value equality,
 * hashing and a readable string form over all its fields. The companion factory reads each key
 * from the given V8Object, hands the type and image keys to those types' own factories, and reads
 * title and helpAction as nullable. The class is open and its fields are open, so subclasses can
 * extend it.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class EmptyStateMessageViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String?,
    open val detail: String,
    open val image: ViewStateModelImageDescriptor,
    open val buttons: List<ButtonViewState>,
    open val helpAction: SelectionHelpLinkViewState?
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching on the exact runtime class means a subclass instance never equals a base
        // instance, even with the same field values.
        if (javaClass != other?.javaClass) return false
        other as EmptyStateMessageViewState

        // The image is matched by reference, so only the very same descriptor instance counts as
        // equal.
        return super.equals(other) &&
            title == other.title &&
            detail == other.detail &&
            image === other.image &&
            buttons == other.buttons &&
            helpAction == other.helpAction
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31, starting from the superclass hash; a
        // null title or helpAction adds 0.
        var result = super.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + detail.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + buttons.hashCode()
        result = 31 * result + (helpAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "EmptyStateMessageViewState(identifier=$identifier, type=$type, title=$title, detail=$detail, " +
            "image=$image, buttons=$buttons, helpAction=$helpAction)"

    companion object : DataClassFactory<EmptyStateMessageViewState> {
        /**
         * A helpAction is converted with toViewState and then cast, so any other view-state kind
         * under that key throws ClassCastException.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = EmptyStateMessageViewState(
            v8Object.getString("identifier"),
            ViewStateModelType.fromV8Object(v8Object, "type"),
            v8Object.getNullable("title") { o, key -> o.getString(key) },
            v8Object.getString("detail"),
            ViewStateModelImageDescriptor.fromV8Object(v8Object, "image"),
            v8Object.getList("buttons"),
            v8Object.getNullable("helpAction") { o, key -> o.getObject(key).toViewState() as SelectionHelpLinkViewState }
        )
    }
}
