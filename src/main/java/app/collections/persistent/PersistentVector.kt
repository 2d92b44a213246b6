package app.collections.persistent

/**
 * Every changing operation here returns a vector instead of modifying in place, so the result must
 * be kept. subList still comes from PersistentList and gives a PersistentList view, not a
 * PersistentVector. removeAt(index) and remove(element) have distinct names, so for a vector of
 * Int, remove(1) looks for the element 1 rather than removing index 1. Batch changes can go
 * through builder(), whose build() returns a vector.
 */
interface PersistentVector<E> : PersistentList<E>, PersistentCollection<E> {

    /**
     * Creates a new instance filtered by the predicate
     *
     * @param predicate predicate which is checked against each element
     * @return resulting persistent vector
     */
    fun filter(predicate: (E) -> Boolean): PersistentVector<E>

    /**
     * Creates a new instance without the element at the specified index
     *
     * @param index index of element to be excluded
     * @return persistent vector without element at the specified index
     */
    fun removeAt(index: Int): PersistentVector<E>

    /**
     * Creates a new instance with new element inserted at the specified index
     *
     * @param index index of element to be inserted;
     * @param element new element to be inserted
     * @return persistent vector with inserted element
     */
    fun add(index: Int, element: E): PersistentVector<E>

    /**
     * Creates a new instance with new element added
     *
     * @param element new element
     * @return persistent vector with inserted element
     */
    fun add(element: E): PersistentVector<E>

    /**
     * Creates a new instance with all the elements of the specified collection added
     *
     * @param elements elements to be added
     * @return persistent vector containing all of the elements of the specified collection
     */
    fun addAll(elements: Collection<E>): PersistentVector<E>

    /**
     * Constructs a builder for this persistent vector
     */
    fun builder(): PersistentVectorBuilder<E>

    /**
     * Creates a new instance without the element specified
     *
     * @param element element to be excluded
     * @return persistent vector without the element specified
     */
    fun remove(element: E): PersistentVector<E>

    /**
     * Creates a new instance without the elements of the specified collection
     *
     * @param elements elements to be excluded
     * @return persistent vector without the elements specified
     */
    fun removeAll(elements: Collection<E>): PersistentVector<E>

    /**
     * Creates a new instance with the element at index replaced by the specified element
     *
     * @param index index of element to be replaced
     * @param element new element
     * @return persistent vector with new element assigned at specified index
     */
    operator fun set(index: Int, element: E): PersistentVector<E>

    /**
     * Mutable builder of a persistent vector.
     */
    interface PersistentVectorBuilder<E> : MutableList<E> {
        /**
         * Builds persistent vector instance of all the elements currently contained by builder
         *
         * @return persistent vector instance
         */
        fun build(): PersistentVector<E>
    }
}
