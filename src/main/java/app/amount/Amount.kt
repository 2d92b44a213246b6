package app.amount

/**
 * An amount handed out by [AmountEntry]: its unscaled value, its formatted text and its direction.
 **/
data class Amount(val value: Long, val formatted: String, val isInflow: Boolean)
