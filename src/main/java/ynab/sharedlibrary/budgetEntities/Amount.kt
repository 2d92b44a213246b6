package ynab.sharedlibrary.budgetEntities

/** An amount of money in milliunits, as the library stores it. */
typealias Amount = Long

/** A date as the library stores it, in epoch milliseconds. */
typealias LocalDateInt = Long
