/*
 * Immutable list whose addAll returns a new list, with a mutable builder that produces another
 * PersistentList.
 */
package app.immutable

public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {
    public fun builder(): PersistentListBuilder<@UnsafeVariance E>
    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public interface PersistentListBuilder<E> : MutableList<E> {
        public fun build(): PersistentList<E>
    }
}
