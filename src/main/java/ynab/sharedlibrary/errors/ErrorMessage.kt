/*
 * Holds a title and message pair with value equality: two instances are equal, and hash alike,
 * exactly when both strings match.
 */
package ynab.sharedlibrary.errors

import java.io.Serializable

class ErrorMessage(val title: String, val message: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessage) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorMessage(title=$title, message=$message)"
    }
}
