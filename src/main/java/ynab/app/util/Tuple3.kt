package ynab.app.util

/**
 * Implements [Mappable] so that `map` can operate on all of the fields
 * instead of a single one.
 */
data class Tuple3<A, B, C>(
    val a: A,
    val b: B,
    val c: C
) : Mappable {
    /**
     * The field types are lost: the result is always Tuple3<Any, Any, Any>.
     */
    override fun map(f: (Any?) -> Any): Tuple3<Any, Any, Any> =
        Tuple3(f(a), f(b), f(c))
}
