/*
 * Supplies the empty persistent list and set, plus conversions that return the receiver unchanged
 * when it already has the wanted type. A matching builder is finished with build(). Any other
 * iterable has its elements added to an empty persistent collection.
 */
package app.immutable

import kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf
import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet

public fun <E> persistentListOf(): PersistentList<E> = persistentVectorOf()

public fun <E> persistentSetOf(): PersistentSet<E> = PersistentOrderedSet.emptyOf()

public fun <E> PersistentList<E>.addAllToPersistentList(elements: Iterable<E>): PersistentList<E> {
    // A Collection goes straight to addAll; any other Iterable is fed through a mutable builder,
    // then built.
    return if (elements is Collection<E>) addAll(elements) else builder().apply { addAll(elements) }.build()
}

public fun <E> PersistentSet<E>.addAllToPersistentSet(elements: Iterable<E>): PersistentSet<E> {
    return if (elements is Collection<E>) addAll(elements) else builder().apply { addAll(elements) }.build()
}

public fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> {
    return this as? ImmutableList<T> ?: toPersistentList()
}

public fun <T> Iterable<T>.toImmutableSet(): ImmutableSet<T> {
    // A PersistentSet is already an ImmutableSet and is returned as it is.
    return this as? ImmutableSet<T> ?: (this as? PersistentSet.PersistentSetBuilder<T>)?.build()
        ?: persistentSetOf<T>().addAllToPersistentSet(this)
}

public fun <T> Iterable<T>.toPersistentList(): PersistentList<T> {
    return this as? PersistentList<T> ?: (this as? PersistentList.PersistentListBuilder<T>)?.build()
        ?: persistentListOf<T>().addAllToPersistentList(this)
}
