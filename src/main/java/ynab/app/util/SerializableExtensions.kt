package ynab.app.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Uses Java serialization facilities to create a deep copy of this graph.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Serializable.deepCopy(): T {
    val baos = ByteArrayOutputStream()
    ObjectOutputStream(baos).use {
        // Every object reachable from this graph must be Serializable, or writeObject throws
        // NotSerializableException.
        it.writeObject(this)
        it.flush()
    }
    return ObjectInputStream(ByteArrayInputStream(baos.toByteArray())).readObject() as T
}
