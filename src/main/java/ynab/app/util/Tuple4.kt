/*
 * Four-value data holder whose map applies one function to every field.
 */
package ynab.app.util

/**
 * @see Tuple3
 */
data class Tuple4<A, B, C, D>(
    val a: A,
    val b: B,
    val c: C,
    val d: D
) : Mappable {
    /**
     * Field types become Any, since f returns Any for each field.
     */
    override fun map(f: (Any?) -> Any): Tuple4<Any, Any, Any, Any> =
        Tuple4(f(a), f(b), f(c), f(d))
}
