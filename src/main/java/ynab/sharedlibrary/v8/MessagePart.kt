/*
 * Holds one piece of message text with a flag marking whether it is highlighted, read from a JS
 * object's "content" and "highlighted" properties. Equality, hashing and toString are written by
 * hand in data-class style, so the class can stay open with open properties.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MessagePart(open val content: String, open val highlighted: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain MessagePart,
        // even with equal fields.
        if (javaClass != other?.javaClass) return false
        other as MessagePart

        if (content != other.content) return false
        if (highlighted != other.highlighted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        // Combines both fields with the multiplier 31, so equal content and highlight always give
        // equal hashes.
        result = 31 * result + highlighted.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessagePart(content=$content, highlighted=$highlighted)"
    }

    companion object : DataClassFactory<MessagePart> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): MessagePart {
            return MessagePart(
                v8Object.getString("content"),
                v8Object.getBoolean("highlighted")
            )
        }
    }
}
