/*
 * Yields stringAt for indices from 0 upward; the count is fixed at construction, but size() is
 * reread on each call.
 */
package app.reverse

internal class ReverseStringIterator(
    private val shape: Shape
) : Iterator<String> {
    private var remaining: Int = shape.size()

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): String {
        return shape.stringAt(shape.size() - remaining--)
    }
}
