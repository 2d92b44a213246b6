/*
 * Cases that trigger evaluation receives: a saved transaction carries its details, while the other
 * three cases carry no data.
 */
package app.triggers

sealed class Trigger {
    data class TxnSaved(
        val details: TxnDetails,
    ) : Trigger() {
        /**
         * Printing shows only the case name, never the amount or account ids.
         */
        override fun toString() = "TxnSaved"

        data class TxnDetails(
            val isNew: Boolean,
            val amount: Long,
            val isTransfer: Boolean,
            val categoryInternalName: String?,
            val accountId: String,
            val transferAccountId: String?,
        ) {
            /**
             * A zero amount counts as not positive.
             */
            val isPositiveAmount = amount > 0
        }
    }

    data object AllTxnsApprovedOrCategorized : Trigger()

    data object AllOverspendingCovered : Trigger()

    data object MemberInvited : Trigger()
}
