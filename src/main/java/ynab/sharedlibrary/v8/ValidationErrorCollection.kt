/*
 * Builds a read-only collection of ValidationError from a JS list object and passes every
 * Collection query on to the copied list.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

data class ValidationErrorCollection(private val errorList: List<ValidationError>) : Collection<ValidationError> {

    companion object {

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ValidationErrorCollection {
            val listItems = mutableListOf<ValidationError>()
            // The JS side is read through its length property and a getItemAtIndex function; a
            // length of 0 gives an empty collection whose hasErrors is false.
            val listLength = v8Object.getInteger("length")
            for (i in 0 until listLength) {
                val item = v8Object.executeJSFunction("getItemAtIndex", i)
                if (item !is V8Object) {
                    throw IllegalStateException("ValidationErrorCollection getItemAtIndex failure")
                }
                try {
                    listItems.add(ValidationError.fromV8Object(item))
                } finally {
                    // Each item is released after it is copied, also when fromV8Object throws, so
                    // the item's handle is freed even when reading a field fails.
                    item.release()
                }
            }
            return ValidationErrorCollection(listItems)
        }

    }

    override fun containsAll(elements: Collection<ValidationError>): Boolean {
        return errorList.containsAll(elements)
    }

    override fun contains(element: ValidationError): Boolean {
        return errorList.contains(element)
    }

    val hasErrors
        get() = !isEmpty()

    override val size: Int
        get() = errorList.size

    override fun isEmpty(): Boolean {
        return errorList.isEmpty()
    }

    override fun iterator(): Iterator<ValidationError> {
        return errorList.iterator()
    }

}
