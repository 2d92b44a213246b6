/*
 * Holds an immutable snapshot of a callout view state read from a V8 JavaScript object, with
 * value-based equality over all its fields. The companion's fromV8Object reads each property by
 * key and passes the results to the constructor. equals, hashCode and toString all cover the same
 * ten fields, so two snapshots built from identical JS data compare equal and hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class EvviNiaState(
    public override val identifier: kotlin.String,
    public override val type: ynab.sharedlibrary.v8.ViewStateModelType,
    public val layoutDirection: ynab.sharedlibrary.v8.CalloutLayoutDirection,
    public val role: ynab.sharedlibrary.v8.MessageRole,
    public val theme: ynab.sharedlibrary.v8.CalloutTheme,
    public val image: ynab.sharedlibrary.v8.ViewStateModelImageDescriptor,
    public val title: kotlin.String?,
    public val subtitle: kotlin.String?,
    public val body: kotlin.collections.List<ynab.sharedlibrary.v8.MessagePart>,
    public val action: ynab.sharedlibrary.v8.CalloutAction?
) : ynab.sharedlibrary.v8.ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares the exact runtime class. An instance of a subclass is therefore never
        // equal to a plain EvviNiaState, which keeps equals symmetric for this open class.
        if (javaClass != other?.javaClass) return false
        other as EvviNiaState

        // identifier and type are stored in the ViewState superclass, so their comparison is
        // delegated there before the callout-specific fields are checked.
        if (!super.equals(other)) return false
        if (layoutDirection != other.layoutDirection) return false
        if (role != other.role) return false
        if (theme != other.theme) return false
        if (image != other.image) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (body != other.body) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the superclass hash with the usual multiply-by-31 step; for
        // example a base of 1 and a layoutDirection hash of 2 give 31 * 1 + 2 = 33 before role is
        // added.
        var result = super.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + image.hashCode()
        // Null optional fields contribute 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + body.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return "EvviNiaState(identifier=$identifier, type=$type, layoutDirection=$layoutDirection, role=$role, theme=$theme, image=$image, title=$title, subtitle=$subtitle, body=$body, action=$action)"
    }

    companion object : ynab.sharedlibrary.v8.DataClassFactory<EvviNiaState> {
        @JvmStatic
        public override fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object): EvviNiaState {
            // Required fields are read directly by key, and the enum-like ones through their own
            // companion converters given the same object and key; title, subtitle and action go
            // through getNullable, in line with their nullable types.
            val b = EvviNiaState(
            identifier = v8Object.getString("identifier"),
            type = ynab.sharedlibrary.v8.ViewStateModelType.Companion.fromV8Object(v8Object, "type"),
            layoutDirection = ynab.sharedlibrary.v8.CalloutLayoutDirection.Companion.fromV8Object(v8Object, "layoutDirection"),
            role = ynab.sharedlibrary.v8.MessageRole.Companion.fromV8Object(v8Object, "role"),
            theme = ynab.sharedlibrary.v8.CalloutTheme.Companion.fromV8Object(v8Object, "theme"),
            image = ynab.sharedlibrary.v8.ViewStateModelImageDescriptor.Companion.fromV8Object(v8Object, "image"),
            title = v8Object.getNullable("title", V8Object::getString),
            subtitle = v8Object.getNullable("subtitle", V8Object::getString),
            body = ynab.sharedlibrary.v8.ListConverters.fromV8Array<ynab.sharedlibrary.v8.MessagePart>(v8Object.getArray("body")),
            action = v8Object.getNullable("action", V8Object::getCalloutAction))
            return b
        }
    }
}
