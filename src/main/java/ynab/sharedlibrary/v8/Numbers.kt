/*
 * Converts numbers coming from the V8 side into Longs, either one value or each list element.
 */
package ynab.sharedlibrary.v8

fun extractLong(value: Any): Long {
    // Doubles are truncated toward zero, so 2.9 becomes 2; any other type throws.
    return when (value) {
        is Int -> value.toLong()
        is Double -> value.toLong()
        is Long -> value
        else -> throw IllegalArgumentException("Can't convert to Long (unsupported type: ${value.javaClass.simpleName})")
    }
}

fun extractLongs(value: Any): List<Long> {
    // A non-list value yields an empty list, while an unconvertible element throws.
    val result = mutableListOf<Long>()
    (value as? List<Any>)?.toList()?.forEach { result.add(extractLong(it)) }
    return result
}
