package app.collections.persistent

/**
 * add and remove return a set, not a Boolean as on MutableSet; keep the returned instance.
 */
interface PersistentSetEditor<E> : PersistentSet<E>, PersistentCollection<E> {
    /**
     * Creates persistent set with the specified element added
     *
     * @param element element to be added
     * @return persistent set instance
     */
    fun add(element: E): PersistentSetEditor<E>

    /**
     * Creates persistent set with the specified element removed
     *
     * @param element element to be removed
     * @return persistent set instance
     */
    fun remove(element: E): PersistentSetEditor<E>
}
