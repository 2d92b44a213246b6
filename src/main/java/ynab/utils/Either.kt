/*
 * Holds one value or another; Nothing as the unused type lets each case fit any Either.
 */
package ynab.utils

sealed class Either<out A, out B> {
    class Left<A>(val value: A) : Either<A, Nothing>()
    class Right<B>(val value: B) : Either<Nothing, B>()
}
