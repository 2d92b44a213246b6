/*
 * Holds an amount with its formatted text, a theme and a pill flag, built from a V8 object by the
 * companion's fromV8Object; equals, hashCode and toString all use these four properties.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ThemedCurrencyAmount(
    open val amount: Long,
    open val formattedAmount: String,
    open val theme: CurrencyAmountTheme,
    open val shouldShowPill: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime class comparison means a subclass instance never equals a plain instance.
        if (javaClass != other?.javaClass) return false
        other as ThemedCurrencyAmount
        if (amount != other.amount) return false
        if (formattedAmount != other.formattedAmount) return false
        if (theme != other.theme) return false
        if (shouldShowPill != other.shouldShowPill) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes combine in the same order as equals with multiplier 31, so equal amounts yield
        // equal hashes.
        var result = amount.hashCode()
        result = 31 * result + formattedAmount.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + shouldShowPill.hashCode()
        return result
    }

    override fun toString(): String =
        "ThemedCurrencyAmount(amount=$amount, formattedAmount=$formattedAmount, theme=$theme, " +
            "shouldShowPill=$shouldShowPill)"

    companion object: DataClassFactory<ThemedCurrencyAmount> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object) =
            ThemedCurrencyAmount(
                amount = v8Object.getLong("amount"),
                formattedAmount = v8Object.getString("formattedAmount"),
                theme = CurrencyAmountTheme.fromV8Object(v8Object, "theme"),
                shouldShowPill = v8Object.getBoolean("shouldShowPill")
            )
    }
}
