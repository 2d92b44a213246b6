/*
 * Holds a labelled currency amount on top of the identifier and type kept by ViewState, and builds
 * one from a V8Object through the companion's fromV8Object. Equality, hashing and the string form
 * each combine the superclass's part with label and themedAmount.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class CurrencyAmountEntryViewState(override val identifier: String,
        override val type: ViewStateModelType,
        open val label: String,
        open val themedAmount: ThemedCurrencyAmount
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
                // Comparing runtime classes means an instance of a subclass never equals a plain
                // CurrencyAmountEntryViewState, even when all fields match.
                if (javaClass != other?.javaClass) return false
                if (!super.equals(other)) return false

                other as CurrencyAmountEntryViewState
                if (label != other.label) return false
                        if (themedAmount != other.themedAmount) return false
                        return true
    }

    override fun hashCode(): Int {
        // Starts from the superclass hash and mixes in the same two fields that equals compares,
        // so equal objects get equal hashes.
        var result = super.hashCode()
                result = 31 * result + label.hashCode()
                result = 31 * result + themedAmount.hashCode()
                return result
    }

    override fun toString(): String {
        return "CurrencyAmountEntryViewState(identifier=$identifier" +
        ", type=$type" +
        ", label=$label" +
        ", themedAmount=$themedAmount" +
        ")"
    }
    companion object : DataClassFactory<CurrencyAmountEntryViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): CurrencyAmountEntryViewState {
            // Each property is read from the V8Object key of the same name, and type and
            // themedAmount go through their own readers.
            return CurrencyAmountEntryViewState(
                identifier = v8Object.getString("identifier"),
                        type = ViewStateModelType.fromV8Object(v8Object, "type"),
                        label = v8Object.getString("label"),
                        themedAmount = v8Object.getThemedCurrencyAmount("themedAmount")
            )
        }
    }
}
