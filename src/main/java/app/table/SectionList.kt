/*
 * Base class for section lists that build a flat list of IndexPath values. Subclasses fill that
 * list through the protected mutable getter when sections are submitted.
 */
package app.table

abstract class SectionList<T>() {
    private val indexPaths = mutableListOf<IndexPath>()

    protected fun getIndexPathsInternal(): MutableList<IndexPath> {
        return indexPaths
    }

    /**
     * Returns the same backing list typed as read-only, so later changes made by a subclass show
     * through it.
     */
    fun getIndexPaths(): List<IndexPath> {
        return indexPaths
    }

    abstract fun submitSections(sections: List<T>)
}
