/*
 * Sealed set of payee choices that share a display name: id is null for NoPayeeChoice, the payee
 * id for PayeeIdChoice, and the target account id for TransferChoice, which also carries that
 * account's name and on-budget flag.
 */
package ynab.app.edit

sealed class PayeeChoice(val name: String) {
    abstract val id: String?

    sealed class NamedPayeeChoice(name: String) : PayeeChoice(name) {
        class NoPayeeChoice(name: String) : NamedPayeeChoice(name) {
            override val id: Nothing? = null
        }
        class PayeeIdChoice(name: String, val payeeId: String) : NamedPayeeChoice(name) {
            override val id: String = payeeId
        }
    }

    class TransferChoice(
        name: String,
        val transferAccountId: String,
        val transferAccountName: String,
        val transferAccountOnBudget: Boolean,
    ) : PayeeChoice(name) {
        override val id: String = transferAccountId
    }
}
