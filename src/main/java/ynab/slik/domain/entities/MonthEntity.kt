package ynab.slik.domain.entities

/** The month of a year, as the date helpers name it. */
typealias MonthEntity = YearMonth2
