package ynab.app.equation

/** An equation formatted for display but containing an unformatted version of the total */
data class FormattedEquation(
    val value: Long,
    val formattedValue: String
)
