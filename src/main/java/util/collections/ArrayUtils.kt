package util.collections

/**
 * Shared empty arrays and a binary search over sorted int arrays.
 */
object ArrayUtils {
    @JvmField
    val emptyInts = IntArray(0)

    @JvmField
    val emptyObjects = arrayOfNulls<Any?>(0)

    /**
     * Searches the first `length` values of the sorted `list` for `value`.
     * If the exact value is not found, the index returned is negative and
     * its bitwise inverse is the place the value would be inserted.
     *
     * @param list the sorted list to be searched.
     * @param length the number of values from the start to be searched.
     * @param value the value to search for.
     * @return the index of the value if it exists, otherwise
     * `(-(insertion point) - 1)`.
     */
    @JvmStatic
    fun binarySearch(
        list: IntArray,
        length: Int,
        value: Int,
    ): Int {
        var lo = 0
        // A length of 0 skips the loop and returns -1, the inverse of insertion point 0.
        var hi = length - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1) // safe from overflows
            val midVal = list[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid // Found
            }
        }
        // With duplicate values, any matching index may be returned. Example: searching 4 in [1,
        // 3, 5] ends with lo = 2 and returns -3.
        return (lo.inv())
        // Not found
    }
}
