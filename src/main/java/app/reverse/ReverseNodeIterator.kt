/*
 * Yields nodeAt for indices from 0 upward; the count is fixed at construction, but size() is
 * reread on each call.
 */
package app.reverse

internal class ReverseNodeIterator(
    private val shape: Shape
) : Iterator<Shape> {
    private var remaining: Int = shape.size()

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): Shape {
        return shape.nodeAt(shape.size() - remaining--)
    }
}
