/*
 * Maps flat list positions onto a list of sections, where each TransactionRow covers rowCount
 * positions. The init block builds back-to-back ranges: the first starts at 0 and each later one
 * starts right after the previous range's last. For example, row counts 3, 0 and 2 give 0..2, the
 * empty range 3..2, and then 3..4. Lookups scan those ranges in order, so a position outside every
 * range throws NoSuchElementException.
 */
package ynab.app.transactions

data class SectionsViewState(private val sections: List<TransactionRow>) {
  private val sectionRanges: List<Pair<TransactionRow, IntRange>>
  val itemCount: Int

  init {
    val sectionRanges = mutableListOf<Pair<TransactionRow, IntRange>>()
    sections.forEach { section ->
      val rowRange = when (sectionRanges.isEmpty()) {
        true -> 0 until section.rowCount
        false -> createRange(
          sectionRanges.last()
            .second, section.rowCount)
      }
      sectionRanges += section to rowRange
    }
    this.sectionRanges = sectionRanges
    // Math.addExact throws ArithmeticException if the summed row counts overflow Int.
    itemCount = sections.fold(0) { sizeAcc, section -> Math.addExact(sizeAcc, section.rowCount) }
  }

  /**
   * Calculates the [IntRange] for a section given the last section range and the size of the new
   * section
   */
  private fun createRange(currentRange: IntRange, size: Int): IntRange {
    // A size of 0 gives an empty range whose last still equals the previous last, so the next
    // section continues from the same place.
    return IntRange(currentRange.last + 1, currentRange.last + size)
  }

  private fun List<TransactionRow>.sectionsBefore(section: TransactionRow): List<TransactionRow> {
    // Matches by identity (===), so it returns the earlier sections of that exact instance even
    // when another row is equal to it.
    val sectionIndex = indexOfFirst { it === section }
    return subList(0, sectionIndex)
  }

  fun getPositionInSection(listPosition: Int): Int {
    val section = getSection(listPosition)
    // Only the footers of earlier sections are subtracted, not their headers or body rows. For
    // example, position 4 falls in range 3..4. With one footer row before it and one header row in
    // the section, the result is 4 - 1 - 1 = 2.
    val footerSize = sections.sectionsBefore(section).fold(0) {
        sizeAcc: Int, section: TransactionRow -> Math.addExact(sizeAcc, section.footerRowCount)
    }
    return listPosition - footerSize - section.headerRowCount
  }

  fun getSection(position: Int): TransactionRow {
    return getSectionRange(position).first
  }

  fun getSectionRange(position: Int): Pair<TransactionRow, IntRange> {
    return sectionRanges.first { position in it.second }
  }
}
