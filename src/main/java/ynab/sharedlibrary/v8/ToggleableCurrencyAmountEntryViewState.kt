/*
 * Describes a view state that pairs an on/off flag with a themed currency amount, on top of
 * ViewState's identifier and type. fromV8Object fills all four from one V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ToggleableCurrencyAmountEntryViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val isOn: Boolean,
    open val themedAmount: ThemedCurrencyAmount
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ToggleableCurrencyAmountEntryViewState
        // Runs after the class check, so ViewState's equals only sees same-class objects; equality
        // also depends on whatever ViewState compares.
        if (!super.equals(other)) return false
        if (isOn != other.isOn) return false
        if (themedAmount != other.themedAmount) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeding with super.hashCode keeps the hash in line with equals, which also defers to
        // ViewState.
        var result = super.hashCode()
        result = 31 * result + isOn.hashCode()
        result = 31 * result + themedAmount.hashCode()
        return result
    }

    override fun toString(): String =
        "ToggleableCurrencyAmountEntryViewState(identifier=$identifier, type=$type, isOn=$isOn, " +
            "themedAmount=$themedAmount)"

    companion object: DataClassFactory<ToggleableCurrencyAmountEntryViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object) =
            ToggleableCurrencyAmountEntryViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                isOn = v8Object.getBoolean("isOn"),
                themedAmount = v8Object.getThemedCurrencyAmount("themedAmount")
            )
    }
}
