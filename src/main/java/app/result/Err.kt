/*
 * Holds the failure side of Result2, and reading value throws NoSuchElementException. Two Errs are
 * equal only when they are the same class with equal errors, and a null error hashes to 0.
 */
package app.result

import java.util.NoSuchElementException

/**
 * A failed [Result2].
 */
class Err<out E>(override val error: E) : Result2<Nothing, E>() {
    override val value: Nothing
        get() = throw NoSuchElementException()

    override val isOk = false

    override val isErr = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Err<*>
        return error == other.error
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Err($error)"
}
