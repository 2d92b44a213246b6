/*
 * Describes the state of a recent-moves button as an immutable value built from a V8 object. It
 * adds enablement, a title, an optional month, subcategory and accessibility label, and an action
 * descriptor to the identifier and type that ViewState holds. Equality and hashing extend the
 * ViewState versions with these fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class RecentMovesButtonViewState(
    override val identifier : String,
    override val type : ViewStateModelType,
    open val isEnabled : Boolean,
    open val title : String,
    open val month : String?,
    open val subcategoryId : String?,
    open val actionDescriptor : ViewStateModelActionDescriptor,
    open val accessibilityLabel : String?,
) : ViewState(identifier, type)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecentMovesButtonViewState
        // The ViewState comparison runs first and short-circuits the field checks when it fails.
        return super.equals(other)
            && isEnabled == other.isEnabled
            && title == other.title
            && month == other.month
            && subcategoryId == other.subcategoryId
            && actionDescriptor == other.actionDescriptor
            && accessibilityLabel == other.accessibilityLabel
    }

    override fun hashCode(): Int
    {
        var result = super.hashCode()
        result = result * 31 + isEnabled.hashCode()
        result = result * 31 + title.hashCode()
        // Nullable fields contribute 0 when null, which keeps hashCode consistent with equals,
        // where two nulls are equal.
        result = result * 31 + (month?.hashCode() ?: 0)
        result = result * 31 + (subcategoryId?.hashCode() ?: 0)
        result = result * 31 + actionDescriptor.hashCode()
        result = result * 31 + (accessibilityLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        return "RecentMovesButtonViewState(identifier=$identifier, type=$type, isEnabled=$isEnabled, title=$title, month=$month, subcategoryId=$subcategoryId, actionDescriptor=$actionDescriptor, accessibilityLabel=$accessibilityLabel)"
    }

    companion object : DataClassFactory<RecentMovesButtonViewState>
    {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): RecentMovesButtonViewState
        {
            return RecentMovesButtonViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getBoolean("isEnabled"),
                v8Object.getString("title"),
                v8Object.getNullable("month", V8Object::getString),
                v8Object.getNullable("subcategoryId", V8Object::getString),
                ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor"),
                v8Object.getNullable("accessibilityLabel", V8Object::getString),
            )
        }
    }
}
