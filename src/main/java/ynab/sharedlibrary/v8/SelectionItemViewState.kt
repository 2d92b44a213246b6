/*
 * Holds the display state of one selectable list item, built from a V8 object by reading each
 * field by name, with subtitle and body text optional. Equality, hashing and text form cover the
 * inherited identifier and type plus all five fields declared here.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * @property iconDescriptor The image to display as an identifying icon for this item.
 * @property isSelected Whether this item is checked/selected.
 */
 open class SelectionItemViewState constructor (
    override val identifier: String,
    override val type: ViewStateModelType,
    open val iconDescriptor: ViewStateModelImageDescriptor,
    open val isSelected: Boolean,
    open val title: String,
    open val subtitle: String?,
    open val bodyText: String?
): ViewState(identifier, type)  {
    companion object : DataClassFactory<SelectionItemViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object) = SelectionItemViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                ViewStateModelImageDescriptor.fromV8Object(v8Object, "iconDescriptor"),
                v8Object.getBoolean("isSelected"),
                v8Object.getString("title"),
                v8Object.getNullable("subtitle", V8Object::getString),
                v8Object.getNullable("bodyText", V8Object::getString))
    }

    override operator fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Requires the exact same runtime class, so a subclass instance never equals a base
            // instance even when every field matches.
            javaClass != other?.javaClass -> false
            else -> {
                other as SelectionItemViewState
                // Combines the base class's equality with the five fields declared in this class.
                return super.equals(other) && iconDescriptor == other.iconDescriptor
                        && isSelected == other.isSelected
                        && title == other.title
                        && subtitle == other.subtitle
                        && bodyText == other.bodyText
            }
        }
    }

    override fun hashCode(): Int {
        // Folds each field into the base hash with multiplier 31, so objects that compare equal
        // hash alike; a null optional field contributes 0.
        var result = super.hashCode()
        result = 31 * result + iconDescriptor.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (bodyText?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all seven properties in constructor order.
     */
    override fun toString(): String {
        return "SelectionItemViewState(identifier=$identifier, " +
            "type=$type, " +
            "iconDescriptor=$iconDescriptor, " +
            "isSelected=$isSelected, " +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "bodyText=$bodyText)"
    }

}
