package ynab.collections.persistent

import app.collections.persistent.PersistentSetEditor
import chain.EndOfChain
import hashmap.PersistentHashMap

/**
 * An immutable set that keeps the order in which elements were added; add and remove return new sets.
 *
 * @param firstElement the first element in the set
 * @param lastElement the last element in the set
 * @param hashMap links each element to its previous and next element
 */
class PersistentHashSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: PersistentHashMap<E, Node>
) : AbstractSet<E>(), PersistentSetEditor<E> {

    companion object {
        /**
         * EndOfChain marks that there is no first or last element, as distinct from a stored null.
         */
        private val EMPTY: PersistentHashSet<Any?> = PersistentHashSet(EndOfChain, EndOfChain, PersistentHashMap.empty())

        /**
         * Return an empty `PersistentSet`.
         *
         * @return an empty `PersistentSet`.
         */
        fun <E> empty(): PersistentSetEditor<E> {
            return EMPTY as PersistentSetEditor<E>
        }
    }

    override fun add(element: E): PersistentSetEditor<E> {
        // Re-adding an element returns this set unchanged, so the element keeps its first
        // position.
        return if (hashMap.containsKey(element)) {
            this
        } else if (this.isEmpty()) {
            val newMap = hashMap.put(element, Node())
            PersistentHashSet<E>(element, element, newMap)
        } else {
            // Appends at the tail: for [a, b] adding c sets b.next = c, c.previous = b and last =
            // c.
            val oldLast = lastElement as E // There definitely is a node already in the set!
            val node = hashMap.get(oldLast)!!
            val newMap = hashMap.put(oldLast, node.withNext(element)).put(element, Node(oldLast))

            PersistentHashSet<E>(firstElement, element, newMap)
        }
    }

    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): Iterator<E> {
        return PersistentHashSetIterator(firstElement, hashMap)
    }

    override fun remove(element: E): PersistentSetEditor<E> {
        val node = hashMap.get(element)
        return if (node == null) {
            this
        } else {
            // Unlinks the node: its neighbours are joined to each other, so removing b from [a, b,
            // c] gives a.next = c and c.previous = a.
            var newMap = hashMap.remove(element)

            if (node.hasPrevious) {
                val previousNode = newMap.get(node.previous as E)!!
                newMap = newMap.put(node.previous as E, previousNode.withNext(node.next))
            }

            if (node.hasNext) {
                val nextNode = newMap.get(node.next as E)!!
                newMap = newMap.put(node.next as E, nextNode.withPrevious(node.previous))
            }

            // A removed head hands "first" to its next element, and a removed tail hands "last" to
            // its previous one.
            PersistentHashSet<E>(if (!node.hasPrevious) node.next else firstElement, if (!node.hasNext) node.previous else lastElement, newMap)
        }
    }
}
