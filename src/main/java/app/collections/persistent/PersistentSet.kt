/*
 * Marks a read-only set as a persistent collection, adding no members.
 */
package app.collections.persistent

interface PersistentSet<E> : Set<E>, PersistentCollection<E>
