/*
 * Marks a read-only Set as immutable, covariant in its element type.
 */
package app.immutable

public interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
