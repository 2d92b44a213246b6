/*
 * Five-value data holder; map applies f to each field in order, a through e.
 */
package ynab.app.util

/**
 * @see Tuple3
 */
data class Tuple5<A, B, C, D, E>(
    val a: A,
    val b: B,
    val c: C,
    val d: D,
    val e: E
) : Mappable {
    /**
     * f(a) becomes the new a, f(b) the new b, and so on.
     */
    override fun map(f: (Any?) -> Any): Tuple5<Any, Any, Any, Any, Any> =
        Tuple5(f(a), f(b), f(c), f(d), f(e))
}
