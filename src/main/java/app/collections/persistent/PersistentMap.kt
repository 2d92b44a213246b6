package app.collections.persistent

/**
 * Only reads and builder() are declared; changes go through a builder whose build() returns a map.
 */
interface PersistentMap<K, V> : Map<K, V> {
    /**
     * Constructs a builder for this persistent map
     */
    fun builder(): PersistentMapBuilder<K, V>

    /**
     * Mutable builder of a persistent map.
     */
    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        /**
         * Builds persistent map instance out of all the elements currently contained by builder
         *
         * @return persistent map instance
         */
        fun build(): PersistentMap<K, V>
    }
}
