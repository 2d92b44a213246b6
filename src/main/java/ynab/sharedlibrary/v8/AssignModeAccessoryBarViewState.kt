/*
 * Value snapshot of the assign-mode accessory bar, decoded from a V8 object by the companion
 * factory. fromV8Object reads the identifier and type plus two optional buttons, each converted
 * with getViewState. equals, hashCode and toString add both buttons to the base ViewState fields,
 * so two snapshots holding the same values compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
open class AssignModeAccessoryBarViewState
constructor (
    override val identifier: String,
    override val type: ViewStateModelType,
    open val primaryButton: CurrencyButtonViewState?,
    open val secondaryButton: ButtonViewState?,
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // An exact class check means a subclass instance never equals a base instance with the
        // same fields, which keeps equals symmetric.
        if(this.javaClass != other?.javaClass) return false

        other as AssignModeAccessoryBarViewState

        // The base fields are compared through ViewState's equals first, then both buttons with
        // ==, which treats two null buttons as equal.
        return super.equals(other)

            && primaryButton == other.primaryButton

            && secondaryButton == other.secondaryButton
    }

    override fun hashCode(): Int {
        var result = super.hashCode()

        // A null button hashes to 0 through Kotlin's nullable hashCode, so snapshots without
        // buttons still hash in line with equals.
        result = 31 * result + primaryButton.hashCode()

        result = 31 * result + secondaryButton.hashCode()

        return result
    }

    override fun toString(): String {
        return "AssignModeAccessoryBarViewState(identifier=$identifier, type=$type, primaryButton=$primaryButton, secondaryButton=$secondaryButton)"
    }

    companion object : DataClassFactory<AssignModeAccessoryBarViewState> {

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): AssignModeAccessoryBarViewState {
            val identifier = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object,"type")
            // Each button is read through getNullable with getViewState as the converter, so
            // either button may be null in the result.
            val primaryButton: CurrencyButtonViewState? = v8Object.getNullable("primaryButton", V8Object::getViewState)
            val secondaryButton: ButtonViewState? = v8Object.getNullable("secondaryButton", V8Object::getViewState)
            return AssignModeAccessoryBarViewState(
                identifier = identifier,
                type = type,
                primaryButton = primaryButton,
                secondaryButton = secondaryButton
            )
        }
    }
}
