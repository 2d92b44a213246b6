/*
 * An open view state for a screen with a header image, title, header and body text, a name text
 * field, a main button with its enabled flag, and close button text. Equals, hashCode and toString
 * are written by hand over every field plus the ViewState base, so two instances compare by
 * content and subclasses remain allowed. The companion factory builds an instance from a V8Object,
 * reading plain values by key and converting nested objects. The image descriptor is parsed by its
 * own fromV8Object from the parent object and key. The name field goes through toViewState and a
 * cast, so a mismatched nested type throws ClassCastException.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyPlanManagerNameViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val headerImageDescriptor: ViewStateModelImageDescriptor,
    open val title: String,
    open val headerText: String,
    open val body: String,
    open val nameTextFieldViewState: FormTextFieldViewState,
    open val buttonText: String,
    open val buttonIsEnabled: Boolean,
    open val closeButtonText: String
) : ViewState(identifier, type) {

    // Equality requires the exact same class and also takes the base view state into account
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FamilyPlanManagerNameViewState
        if (!super.equals(other)) return false
        if (headerImageDescriptor != other.headerImageDescriptor) return false
        if (title != other.title) return false
        if (headerText != other.headerText) return false
        if (body != other.body) return false
        if (nameTextFieldViewState != other.nameTextFieldViewState) return false
        if (buttonText != other.buttonText) return false
        // Toggling only the enabled flag makes otherwise identical states unequal, so consumers
        // comparing states will see a change.
        if (buttonIsEnabled != other.buttonIsEnabled) return false
        if (closeButtonText != other.closeButtonText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + headerImageDescriptor.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + headerText.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + nameTextFieldViewState.hashCode()
        result = 31 * result + buttonText.hashCode()
        // Boolean.hashCode yields 1231 for true and 1237 for false. Because one more field is
        // folded in after this one, flipping buttonIsEnabled shifts the final hash by 6*31 = 186.
        result = 31 * result + buttonIsEnabled.hashCode()
        result = 31 * result + closeButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        // Nested states such as nameTextFieldViewState print through their own toString.
        return "FamilyPlanManagerNameViewState(identifier=$identifier, type=$type, " +
            "headerImageDescriptor=$headerImageDescriptor, title=$title, headerText=$headerText, body=$body, " +
            "nameTextFieldViewState=$nameTextFieldViewState, buttonText=$buttonText, " +
            "buttonIsEnabled=$buttonIsEnabled, closeButtonText=$closeButtonText)"
    }

    companion object: DataClassFactory<FamilyPlanManagerNameViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyPlanManagerNameViewState {
            return FamilyPlanManagerNameViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                ViewStateModelImageDescriptor.fromV8Object(v8Object, "headerImageDescriptor"),
                v8Object.getString("title"),
                v8Object.getString("headerText"),
                v8Object.getString("body"),
                v8Object.getObject("nameTextFieldViewState").toViewState() as FormTextFieldViewState,
                v8Object.getString("buttonText"),
                v8Object.getBoolean("buttonIsEnabled"),
                v8Object.getString("closeButtonText")
            )
        }
    }
}
