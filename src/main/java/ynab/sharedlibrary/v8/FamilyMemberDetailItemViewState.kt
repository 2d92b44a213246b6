/*
 * Holds a Kotlin copy of one family member detail row's state, decoded from a V8 object. The row
 * state is a title, two image descriptors and an action descriptor, on top of the inherited
 * identifier and type. The companion factory reads each property by name, delegating the nested
 * values to their own fromV8Object helpers. Equality, hashing and toString extend the ViewState
 * versions with these four fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyMemberDetailItemViewState(
    override val identifier: String,
    override val type: ViewStateModelType,

    /**
     * Required Fields
     *
     */

    open val title: String,
    open val iconSourceImageDescriptor: ViewStateModelImageDescriptor,
    open val accessorySourceImageDescriptor: ViewStateModelImageDescriptor,
    open val actionDescriptor: ViewStateModelActionDescriptor
) : ViewState(identifier, type) {

    companion object : DataClassFactory<FamilyMemberDetailItemViewState> {

        /**
         * Each key string here must match the JavaScript property name.
         */
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyMemberDetailItemViewState = FamilyMemberDetailItemViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                title = v8Object.getString("title"),
                iconSourceImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "iconSourceImageDescriptor"),
                accessorySourceImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "accessorySourceImageDescriptor"),
                actionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor")
        )
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // A null other yields a null class and so false. A subclass instance never equals a
            // base instance.
            javaClass != other?.javaClass -> false
            else -> {
                // Title compares by value. Each descriptor counts as equal only when both sides
                // hold the same instance.
                super.equals(other) &&
                    title == (other as FamilyMemberDetailItemViewState).title &&
                    iconSourceImageDescriptor === (other as FamilyMemberDetailItemViewState).iconSourceImageDescriptor &&
                    accessorySourceImageDescriptor === (other as FamilyMemberDetailItemViewState).accessorySourceImageDescriptor &&
                    actionDescriptor === (other as FamilyMemberDetailItemViewState).actionDescriptor
            }
        }
    }

    override fun hashCode(): Int {
        // Starts from the inherited hash, then folds in each field as 31 * result + fieldHash. For
        // example, 1 and a title hash of 2 give 33. Overflow simply wraps.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + iconSourceImageDescriptor.hashCode()
        result = 31 * result + accessorySourceImageDescriptor.hashCode()
        result = 31 * result + actionDescriptor.hashCode()
        return result
    }

    /**
     * The string lists all six fields, inherited ones first.
     */
    override fun toString(): String {
        return "FamilyMemberDetailItemViewState(identifier=$identifier, type=$type, title=$title" +
            ", iconSourceImageDescriptor=$iconSourceImageDescriptor, accessorySourceImageDescriptor=" +
            "$accessorySourceImageDescriptor, actionDescriptor=$actionDescriptor)"
    }
}
