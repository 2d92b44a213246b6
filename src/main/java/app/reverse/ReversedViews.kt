/*
 * Wraps a Shape as reusable Iterables, and every iterator() call builds a fresh iterator that
 * starts again at index 0.
 */
package app.reverse

fun Shape.reversedNodes(): Iterable<Shape> =
    object : Iterable<Shape> {
        override fun iterator(): Iterator<Shape> =
            ReverseNodeIterator(this@reversedNodes)
    }

fun Shape.reversedStrings(): Iterable<String> =
    object : Iterable<String> {
        override fun iterator(): Iterator<String> =
            ReverseStringIterator(this@reversedStrings)
    }
