/*
 * Immutable set whose addAll returns a new set, with a mutable builder that produces another
 * PersistentSet.
 */
package app.immutable

public interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
    public fun builder(): PersistentSetBuilder<@UnsafeVariance E>
    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>

    public interface PersistentSetBuilder<E> : MutableSet<E> {
        public fun build(): PersistentSet<E>
    }
}
