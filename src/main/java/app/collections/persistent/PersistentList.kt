/*
 * Gives every persistent list a subList that is a view over the same source rather than a copy.
 * The view checks its range once when built, then maps each index by adding the start offset.
 */
package app.collections.persistent

import app.collections.persistent.internal.ListIndexChecks
import kotlin.collections.AbstractList

interface PersistentList<E> : List<E>, PersistentCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        return SubList(this, fromIndex, toIndex);
    }

    // View of [source] between fromIndex (inclusive) and toIndex (exclusive)
    private class SubList<E>(
        private val source: PersistentList<E>,
        fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {
        private val offset: Int = fromIndex
        private val endExclusive: Int = toIndex

        private var length: Int = 0

        init {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
            length = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            ListIndexChecks.checkElementIndex(index, length)
            return source[offset + index]
        }

        override val size: Int get() = length

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, length)
            // A nested view points straight at the original source with the offsets added, so
            // reads never chain. For example, a view of 2..8 narrowed to 1..3 reads source indexes
            // 3..5.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
