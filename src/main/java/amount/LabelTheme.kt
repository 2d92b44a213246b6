package amount

import app.amount.TextColors

/**
 * The colour sets that breakdown amounts are labelled with; each picks a colour for an amount.
 */
object LabelTheme {
    /** Positive, zero and negative amounts each in their own colour. */
    val positiveLabelColor: TextColors = TextColors.defaultColors()

    /** An underfunded amount always reads as a shortfall. */
    val underfunded: TextColors = TextColors.neutralColors()
}
