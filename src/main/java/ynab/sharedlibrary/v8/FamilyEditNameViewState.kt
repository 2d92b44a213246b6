/*
 * Holds one snapshot of the edit-name screen state, read from a V8 JavaScript object, with value
 * equality over all of its fields. The companion's fromV8Object reads each property by key and
 * builds an instance. Nested objects go through toViewState and are cast to the expected
 * view-state types. equals and hashCode build on the base ViewState checks and mix in the same
 * four extra fields, so equal instances always hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyEditNameViewState(
    override val identifier: String,
    override val type: ynab.sharedlibrary.v8.ViewStateModelType,
    public open val title: String?,
    public open val bodyText: String,
    public open val nameTextFieldViewState: ynab.sharedlibrary.v8.FormTextFieldViewState,
    public open val saveButton: ynab.sharedlibrary.v8.ButtonViewState
) : ynab.sharedlibrary.v8.ViewState(identifier, type) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Comparing exact runtime classes rather than using `is` means an instance of a subclass
        // never equals one of this class, which keeps equals symmetric.
        if (other?.javaClass != this.javaClass) return false
        other as FamilyEditNameViewState
        // The base ViewState compares identifier and type, so those fields are not checked again
        // here.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (bodyText != other.bodyText) return false
        if (nameTextFieldViewState != other.nameTextFieldViewState) return false
        if (saveButton != other.saveButton) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = super.hashCode()
        // A null title adds 0, matching equals, which treats two null titles as equal.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + bodyText.hashCode()
        result = 31 * result + nameTextFieldViewState.hashCode()
        result = 31 * result + saveButton.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return "FamilyEditNameViewState(identifier=${identifier}, type=${type}, title=${title}, bodyText=${bodyText}, nameTextFieldViewState=${nameTextFieldViewState}, saveButton=${saveButton})"
    }

    public companion object : ynab.sharedlibrary.v8.DataClassFactory<ynab.sharedlibrary.v8.FamilyEditNameViewState> {
        @kotlin.jvm.JvmStatic
        public override fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object):
                ynab.sharedlibrary.v8.FamilyEditNameViewState {
            // Keys must match the JS object's property names. The two casts throw
            // ClassCastException if toViewState returns a different ViewState subtype.
            return FamilyEditNameViewState(
                v8Object.getString("identifier"),
                ynab.sharedlibrary.v8.ViewStateModelType.Companion.fromV8Object(v8Object, "type"),
                v8Object.getNullable("title", V8Object::getString),
                v8Object.getString("bodyText"),
                toViewState(v8Object.getObject("nameTextFieldViewState")) as
                        ynab.sharedlibrary.v8.FormTextFieldViewState,
                toViewState(v8Object.getObject("saveButton")) as ynab.sharedlibrary.v8.ButtonViewState
            )
        }
    }
}
