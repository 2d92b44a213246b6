package ynab.slik.data.extensions

import kotlinx.datetime.LocalDate
import ynab.slik.domain.entities.MoneyMove
import ynab.slik.domain.entities.YearMonth2
import ynab.slik.domain.entities.toYearMonth

/**
 * String and entity conversion extensions
 */

//region Entity conversions

fun String.toMonth(): YearMonth2 =
    LocalDate.parse(this)
        .toYearMonth()

//endregion

//region Domain entity conversions

fun YearMonth2.toIsoString(): String =
    this.dayOf(1).toString()

/**
 * Gives the source name stored for a category change; a new subclass will not compile until it is
 * mapped here.
 */
fun MoneyMove.CategoryChange.toSourceName(): String =
    when (this) {
        is MoneyMove.CategoryChange.ManualMove -> "manual_movement"
        is MoneyMove.CategoryChange.CategoryDeletion -> "category_deletion"
    }

//endregion
