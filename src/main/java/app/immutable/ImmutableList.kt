/*
 * Defines a read-only list whose default subList returns a view that indexes into the source
 * instead of copying it. Bounds are checked through RangeChecks both when a view is created and
 * when it is read.
 */
package app.immutable

import app.util.RangeChecks

public interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)

    private class SubList<E>(
        private val source: ImmutableList<E>,
        fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        private val fromIndex: Int

        @Suppress("CanBePrimaryConstructorProperty")
        private val toIndex: Int

        init {
            RangeChecks.checkRangeBounds(fromIndex, toIndex, source.size)
            this.fromIndex = fromIndex
            this.toIndex = toIndex
        }

        // Fixed at creation, since the source list cannot change.
        override var size: Int = toIndex - fromIndex
            private set

        override fun get(index: Int): E {
            RangeChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        // Nested views re-base onto the original source, so subList(2, 8).subList(1, 3) reads
        // source indices 3 and 4.
        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            RangeChecks.checkRangeBounds(fromIndex, toIndex, size)
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
