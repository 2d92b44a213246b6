/*
 * Removes entries in place from a mutable map when they match a predicate, tested either on key
 * and value or on value alone.
 */
package ynab.utils

fun <K, V> MutableMap<K, V>.removeEntriesIf(predicate: (K, V) -> Boolean) {
    val iterator = iterator()
    while (iterator.hasNext()) {
        val (key, value) = iterator.next()
        if (predicate(key, value)) {
            // Removing through the iterator avoids the ConcurrentModificationException that a
            // direct remove during iteration can throw.
            iterator.remove()
        }
    }
}

fun <K, V> MutableMap<K, V>.removeValuesIf(predicate: (V) -> Boolean) {
    removeEntriesIf { _, value -> predicate(value) }
}
