package app.collections.persistent

/**
 * A read-only [Collection] that the persistent list and set types build on.
 */
interface PersistentCollection<E> : Collection<E>
