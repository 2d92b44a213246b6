/*
 * Maps flat adapter positions onto sections and their rows through IndexPath values that a
 * subclass installs with setIndexPaths. A row of -1 marks a section header, and any other row
 * indexes into that section's rows. The sections and the index paths are stored apart, so a
 * subclass must keep them in step before any lookup.
 */
package app.table

import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

abstract class SectionedTable<T : RowedEntity<U>, U : Entity> {
    protected val sections: MutableList<T> = mutableListOf()
    /**
     * This list is swapped out whole by setIndexPaths and never changed in place here.
     */
    private var indexPaths: List<IndexPath> = mutableListOf()

    private fun rowAt(indexPath: IndexPath): U {
        return sections[indexPath.section].rows[indexPath.row]
    }

    private fun sectionAt(indexPath: IndexPath): T {
        return sections[indexPath.section]
    }

    // Returns U - the row contained within the section
    fun getRow(position: Int): U {
        val indexPath = getIndexPath(position)
        // A header position is only logged here, and the code then carries on to rowAt with row
        // -1.
        if (indexPath.row == -1) {
            Timber.e(IllegalStateException("row cannot be -1 when calling rowAtIndexPath"), "If the indexPath has -1 row, it is a section. $indexPath")
        }

        return rowAt(indexPath)
    }

    // Returns T - the section
    fun getSection(position: Int): T {
        return sectionAt(getIndexPath(position))
    }

    fun getItem(position: Int): Entity {
        val indexPath = getIndexPath(position)
        // For example, IndexPath(2, -1) yields section 2 itself, while IndexPath(2, 0) yields the
        // first row of section 2.
        return if (indexPath.row == -1) {
            sectionAt(indexPath)
        } else {
            rowAt(indexPath)
        }
    }

    /**
     * Returns the adapter position of the matching section's header, or -1 if no section has that
     * id or its header path is not in indexPaths. Rows are never searched.
     */
    fun indexOfEntity(entityId: String): Int {
        sections.forEachIndexed { index, section ->
            if (section.entityId == entityId) {
                val indexPath = IndexPath(index, -1)
                return indexPaths.indexOf(indexPath)
            }
        }

        return -1
    }

    fun getItemCount(): Int {
        return indexPaths.size
    }

    protected fun getIndexPath(position: Int): IndexPath {
        return indexPaths[position]
    }

    fun isSectionHeader(position: Int): Boolean {
        // Checks for NO_POSITION and positions past the end before the lookup, so those return
        // false instead of throwing.
        return position != RecyclerView.NO_POSITION && position < indexPaths.size && getIndexPath(position).row == -1
    }

    protected fun setIndexPaths(newIndexPaths: List<IndexPath>) {
        indexPaths = newIndexPaths
    }
}
