/*
 * Marks a read-only Collection as immutable, covariant in its element type.
 */
package app.immutable

public interface ImmutableCollection<out E> : Collection<E>
