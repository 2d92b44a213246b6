/*
 * Wraps one loan account activity row read from a V8 object: a title, a subtitle and a themed
 * currency amount, on top of the identifier and type passed to ViewState. fromV8Object reads each
 * property by name. The hand-written equals and hashCode handle the superclass part first and then
 * the three own fields, so two rows match only when super.equals holds and title, subtitle and
 * amount are all equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class LoanAccountActivityItemViewState constructor(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val subtitle: String,
    open val amount: ThemedCurrencyAmount,
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match keeps equality symmetric between this open class and any subclass.
        if (javaClass != other?.javaClass) return false
        other as LoanAccountActivityItemViewState
        return ((super.equals(other) && title == other.title) && subtitle == other.subtitle) && amount == other.amount
    }
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + amount.hashCode()
        return result
    }
    override fun toString(): String {
        return "LoanAccountActivityItemViewState(identifier=${this.identifier}, type=${this.type}, title=${this.title}, subtitle=${this.subtitle}, amount=${this.amount})"
    }

    companion object : DataClassFactory<LoanAccountActivityItemViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): LoanAccountActivityItemViewState {
            return LoanAccountActivityItemViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                title = v8Object.getString("title"),
                subtitle = v8Object.getString("subtitle"),
                amount = v8Object.getThemedCurrencyAmount("amount"),
            )
        }
    }
}
