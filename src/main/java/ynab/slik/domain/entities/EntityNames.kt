package ynab.slik.domain.entities

/** The month of a year, as the budget's data sources name it. */
typealias YearMonth = YearMonth2

/** A budget's date format, as its settings name it. */
typealias DateFormat2 = DateFormat
