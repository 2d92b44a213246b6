/*
 * Holds the success side of Result2, and reading error throws NoSuchElementException. Equality and
 * hashing use only the wrapped value, and a null value hashes to 0.
 */
package app.result

import java.util.NoSuchElementException

/**
 * A successful [Result2].
 */
class Ok<out V>(override val value: V) : Result2<V, Nothing>() {
    override val error: Nothing
        get() = throw NoSuchElementException()

    override val isOk = true

    override val isErr = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Ok<*>
        return value == other.value
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Ok($value)"
}
