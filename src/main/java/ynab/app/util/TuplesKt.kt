/*
 * Factory functions build Tuple3, Tuple4, Tuple5 and Tuple7, with type arguments inferred from the
 * passed values.
 */
package ynab.app.util

fun <A, B, C> tuple3(a: A, b: B, c: C) = Tuple3(a, b, c)

fun <A, B, C, D> tuple4(a: A, b: B, c: C, d: D) = Tuple4(a, b, c, d)

fun <A, B, C, D, E> tuple5(a: A, b: B, c: C, d: D, e: E) = Tuple5(a, b, c, d, e)

fun <A, B, C, D, E, F, G> tuple7(a: A, b: B, c: C, d: D, e: E, f: F, g: G) = Tuple7(a, b, c, d, e, f, g)
