/*
 * Turns a dragged account row's drop into a move placed next to a neighbouring row in a sectioned
 * table. createMove rejects drops that have no target or did not change position. It then finds
 * the section at the drop index and the row's offset inside that section. findMove prefers the row
 * above, giving a Below move, and falls back to the row below, giving an Above move.
 */
package ynab.overview.tabs.accounts

import androidx.recyclerview.widget.RecyclerView
import app.table.Entity
import app.table.SectionedTable
import timber.log.Timber
import ynab.sharedlibrary.v8.MoveToPosition

class AccountMove private constructor(private val sourceItem: Entity, val position: MoveToPosition, referenceItem: Entity) {
    val sourceId get() = sourceItem.entityId
    /**
     * Throws if the reference row has no persistent id; the multi-item branch of findMove checks
     * for one before building a move.
     */
    val referenceId = referenceItem.persistentId!!

    init {
        Timber.d("Moving ${sourceItem.name} $position ${referenceItem.name}")
    }

    companion object {
        private fun findMove(list: SectionedTable<*, *>, newPosition: Int, sourceItem: Entity, numberOfItemsInSection: Int, relativePosition: Int): AccountMove? {
            return if (numberOfItemsInSection > 1) {
                // A relativePosition of 0 means the row is first in its section, so there is no
                // neighbour above inside the section. For example, with 3 rows and a drop at 5
                // with offset 1, rows 4 and 6 are both candidates.
                val aboveItem = if (relativePosition > 0) list.getItem(newPosition - 1) else null
                val belowItem = if (relativePosition < (numberOfItemsInSection - 1)) list.getItem(newPosition + 1) else null
                if (aboveItem != null && aboveItem.persistentId != null) {
                    AccountMove(sourceItem, MoveToPosition.Below, aboveItem)
                } else if (belowItem != null && belowItem.persistentId != null) {
                    AccountMove(sourceItem, MoveToPosition.Above, belowItem)
                } else {
                    null
                }
            } else if (newPosition > 0) { // a single-item section
                val aboveItem = list.getItem(newPosition - 1)
                AccountMove(sourceItem, MoveToPosition.Below, aboveItem)
            } else {
                null
            }
        }

        fun createMove(list: SectionedTable<*, *>, sourceItem: Entity, oldPosition: Int, newPosition: Int): AccountMove? {
            var move: AccountMove? = null
            // NO_POSITION means no drop position. An unchanged position means nothing moved. Both
            // give null.
            if (oldPosition != newPosition && newPosition != RecyclerView.NO_POSITION) {
                // we're moving somewhere within the list, so find the reference item and movement
                val sourceSection = list.getSection(newPosition)
                val numberOfItemsInSection = sourceSection.rows.size

                val sectionIndex = list.indexOfEntity(sourceSection.entityId)
                // Subtracting 1 skips the section's own row at sectionIndex, so a section at 3 and
                // a drop at 5 gives an offset of 1.
                val relativePosition = newPosition - sectionIndex - 1

                move = findMove(list, newPosition, sourceItem, numberOfItemsInSection, relativePosition)
            }
            return move
        }
    }
}
