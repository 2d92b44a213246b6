/*
 * Seven-value data holder whose map applies one function to all seven fields.
 */
package ynab.app.util

/**
 * @see Tuple3
 */
data class Tuple7<A, B, C, D, E, F, G>(
    val a: A,
    val b: B,
    val c: C,
    val d: D,
    val e: E,
    val f: F,
    val g: G
) : Mappable {
    /**
     * this.f names the field, because the bare f here is the mapping parameter that shadows it.
     */
    override fun map(f: (Any?) -> Any): Tuple7<Any, Any, Any, Any, Any, Any, Any> =
        Tuple7(f(a), f(b), f(c), f(d), f(e), f(this.f), f(g))
}
