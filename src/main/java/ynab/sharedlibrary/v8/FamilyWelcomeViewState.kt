/*
 * Builds the family welcome screen state, including an optional error alert card, from a V8
 * JavaScript object. The companion factory reads the strings directly and builds the image
 * descriptor and type through their own fromV8Object helpers. The alert card goes through
 * getNullable with a converter lambda. equals, hashCode and toString cover the base ViewState plus
 * all seven extra fields. The nullable alert card is handled so that two states without a card can
 * still be equal and hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyWelcomeViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val headerImageDescriptor: ViewStateModelImageDescriptor,
    open val headerText: String,
    open val body: String,
    open val buttonText: String,
    open val closeButtonText: String,
    open val errorAlertCardViewState: AlertCardViewState?
) : ViewState(identifier, type) {
    companion object : DataClassFactory<FamilyWelcomeViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyWelcomeViewState {
            return FamilyWelcomeViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getString("title"),
                ViewStateModelImageDescriptor.fromV8Object(v8Object, "headerImageDescriptor"),
                v8Object.getString("headerText"),
                v8Object.getString("body"),
                v8Object.getString("buttonText"),
                v8Object.getString("closeButtonText"),
                v8Object.getNullable("errorAlertCardViewState") { obj, key -> obj.getObject(key).toViewState() as AlertCardViewState }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as FamilyWelcomeViewState

        if (title != other.title) return false
        if (headerImageDescriptor !== other.headerImageDescriptor) return false
        if (headerText != other.headerText) return false
        if (body != other.body) return false
        if (buttonText != other.buttonText) return false
        if (closeButtonText != other.closeButtonText) return false
        // Kotlin's != is null-safe here: two null cards count as equal, while a null card against
        // a present one counts as unequal.
        if (errorAlertCardViewState != other.errorAlertCardViewState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + headerImageDescriptor.hashCode()
        result = 31 * result + headerText.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + closeButtonText.hashCode()
        // A missing card adds 0, which keeps two states without cards, equal by the check above,
        // on the same hash.
        result = 31 * result + (errorAlertCardViewState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamilyWelcomeViewState(identifier=$identifier, type=$type, title=$title, " +
            "headerImageDescriptor=$headerImageDescriptor, headerText=$headerText, body=$body, " +
            "buttonText=$buttonText, closeButtonText=$closeButtonText, " +
            "errorAlertCardViewState=$errorAlertCardViewState)"
    }
}
