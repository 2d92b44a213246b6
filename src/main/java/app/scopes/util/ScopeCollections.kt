package app.scopes.util

import containers.ScopeSet
import scope.Scope

/**
 * Emulates [MutableSet.addAll] while allowing it to work with less-mutable [Collection] as well
 * as avoiding extra allocations if the base [Collection] is already a [LinkedHashSet].
 */
fun <T> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    // An empty argument returns the receiver as is, so a null receiver stays null. When the
    // receiver is a LinkedHashSet, it may be returned mutated.
    if (collection.isEmpty()) return this
    if (this == null) return collection

    val result = if (this is LinkedHashSet) {
        // An existing LinkedHashSet is appended to in place.
        this
    } else {
        // Anything else is copied into a new LinkedHashSet first.
        LinkedHashSet(this)
    }

    // New elements go after existing ones in insertion order; duplicates already present are
    // skipped.
    result.addAll(collection)

    return result
}

/**
 * Drops null entries and Scope.None, keeping all other scopes.
 */
fun filterScopes(scopes: Iterable<Scope?>): ScopeSet<Scope> {
    val result = ScopeSet<Scope>()
    scopes.forEach {
        // Scope.None is matched by identity, not equality.
        if (it != null && it !== Scope.None) {
            result.add(it)
        }
    }
    return result
}
