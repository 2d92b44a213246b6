package ynab.billing.data

/** A Play Billing step that failed; logged, the screen then shows what it can. */
open class BillingException(message: String) : Exception(message)

/** The user tried to buy a subscription they already own. */
class ItemAlreadyOwnedException(message: String) : BillingException(message)
