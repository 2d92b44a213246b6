/*
 * Walks a persistent set's elements in insertion order, starting from the first element and
 * following each element's node to its next link.
 */
package ynab.collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentHashSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, Node>
) : Iterator<E> {
    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    override fun hasNext(): Boolean {
        // Stops after exactly map.size elements, so the last node's next link is never followed.
        return index < map.size
    }

    override fun next(): E {
        ensureHasNext()

        val current = nextElement

        index++
        val node = map.get(current as E) ?: throw ConcurrentModificationException("Hash code of an element ($current) has changed after it was added to the persistent set.")
        nextElement = node.next

        return current
    }
}
