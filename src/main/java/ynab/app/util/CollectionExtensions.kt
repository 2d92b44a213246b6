package ynab.app.util

/**
 * Extracts a given feature from each object in the collection, then returns this feature
 * only if it is same in all the objects and returns null otherwise.
 */
fun <T, ValueT> Collection<T>.getUniformValue(getValue: (T) -> ValueT?): ValueT? {
    var result: ValueT? = null

    for (x in this) {
        // A null value from any element makes the whole result null; an empty collection also
        // yields null.
        val value = getValue(x) ?: return null

        if (result != null) {
            if (result != value) return null
        } else {
            result = value
        }
    }

    return result
}

/**
 * Converts a nullable object to a list.
 * If it's null, the output is an empty list.
 */
fun <T : Any> T?.toListOrEmpty(): List<T> = this?.let { listOf(it) } ?: emptyList()
