/*
 * Describes a sub-row under a loan account activity item, read from a V8 object. It holds display
 * text, an optional transaction entity id and an action descriptor, plus the identifier and type
 * passed to ViewState. The factory reads the transaction id through getNullable and reads the
 * other properties directly.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountActivitySubItemViewState constructor(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val text: String,
    open val transactionEntityId: String?,
    open val actionDescriptor: ViewStateModelActionDescriptor,
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoanAccountActivitySubItemViewState
        // actionDescriptor is compared by identity (===), while text and transactionEntityId use
        // equals. The inherited part goes through super.equals.
        return ((super.equals(other) && text == other.text) && transactionEntityId == other.transactionEntityId) && actionDescriptor === other.actionDescriptor
    }
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        // A null transaction id adds 0, so rows without a transaction still hash consistently.
        result = 31 * result + (transactionEntityId?.hashCode() ?: 0)
        result = 31 * result + actionDescriptor.hashCode()
        return result
    }
    override fun toString(): String {
        return "LoanAccountActivitySubItemViewState(identifier=${this.identifier}, type=${this.type}, text=${this.text}, transactionEntityId=${this.transactionEntityId}, actionDescriptor=${this.actionDescriptor})"
    }

    companion object : DataClassFactory<LoanAccountActivitySubItemViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoanAccountActivitySubItemViewState {
            return LoanAccountActivitySubItemViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                text = v8Object.getString("text"),
                transactionEntityId = v8Object.getNullable("transactionEntityId") { obj, prop -> obj.getString(prop) },
                actionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor"),
            )
        }
    }
}
