package util.collections

import java.util.ConcurrentModificationException

/**
 * Map backed by an array of key hashes kept in ascending order and a parallel
 * array that stores each key next to its value.
 */
@Suppress("UNCHECKED_CAST")
class SimpleArrayMap<K, V> {
    /**
     * The hashes array used by the map to track hash codes. The hashes array will always be of size N
     * whereas keysAndValues will only be allocated with size (2 * N), storing the keys at even indices
     * and values at odd indices of the array.
     */
    private var hashes: IntArray

    /**
     * Used to track both keys and values. Since we know keys will be of class `K` and value will
     * be of class `V`, we can create an array of class `Object` and appropriately cast values
     * when pulling data from within that array. This is also known as a parallel array pattern.
     *
     */
    private var keysAndValues: Array<Any?>

    /** The number of key/value pairs currently tracked by this map.  */
    private var size: Int

    /** Create a new empty ArrayMap.  */
    constructor() {
        hashes = ArrayUtils.emptyInts
        keysAndValues = ArrayUtils.emptyObjects
        size = 0
    }

    /**
     * Create a new ArrayMap with a known initial capacity.
     * @param capacity The initial capacity of the map.
     */
    constructor(capacity: Int) {
        // A negative capacity throws from the array allocation. Each key/value pair uses two
        // slots, so the object array is twice as long.
        if (capacity == 0) {
            hashes = ArrayUtils.emptyInts
            keysAndValues = ArrayUtils.emptyObjects
        } else {
            hashes = IntArray(capacity)
            keysAndValues = arrayOfNulls(capacity shl 1)
        }
        size = 0
    }

    /**
     * Returns `true` if `key` exists in the **key** portion of
     * the map.
     * @param key The key to check for the existence of.
     */
    fun containsKey(key: K): Boolean {
        return indexOfKey(key) >= 0
    }

    /**
     * Retrieves a value from the **value** portion of the map.
     * @param key The key used to retrieve a value from the map.
     *
     * @return The mapped value if `key` exists in the map,
     * or `null` if `key` does not exist in the map.
     */
    fun get2(key: K): V? {
        val index = indexOfKey(key)
        // Null both for a missing key and for a key mapped to null. Use containsKey to tell them
        // apart.
        return if (index >= 0) keysAndValues[(index shl 1) + 1] as V? else null
    }

    /**
     * Returns the index of `key` whose hash code is `hash`. If the key is not
     * found, the index returned is negative and its bitwise inverse is the
     * place the key would be inserted.
     *
     * @param key the key to search for.
     * @param hash the hash code of `key`.
     * @return the index of the key if it exists, otherwise
     * `(-(insertion point) - 1)`.
     */
    protected fun findKeyIndex(
        key: Any,
        hash: Int,
    ): Int {
        // Equal hashes sit next to each other, and the binary search may land anywhere inside such
        // a run. So both directions are scanned with equals.
        val N: Int = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            // -1 is the inverse of 0, the insertion point for an empty map.
            return -1
        }
        var index: Int = ArrayUtils.binarySearch(hashes, N, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == keysAndValues[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int

        // If the key is never found, end finishes one past the run and becomes the insertion
        // point. New keys therefore join the end of their hash run.
        end = index + 1

        while (end < N && hashes[end] == hash) {
            if (key == keysAndValues[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == keysAndValues[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Returns the index of a key in the **key** portion of the map.
     * @param key The key to be found in the map.
     *
     * @return The index of `key` in the **key** portion of the
     * map, or a negative number if it is not in the map.
     */
    fun indexOfKey(key: Any?): Int {
        return if (key == null) indexOfNull() else findKeyIndex(key, key.hashCode())
    }

    /**
     * Finds the index of `null` within the **key** of the map.
     *
     * @return the index of `null` within the **key** portion of the
     * map, or a negative number if not found.
     */
    protected fun indexOfNull(): Int {
        val N = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return -1
        }
        // Null keys are stored under hash 0, as put does. They share a run with non-null keys
        // whose hashCode is 0.
        val index: Int = ArrayUtils.binarySearch(hashes, N, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == keysAndValues[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int

        end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == keysAndValues[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null == keysAndValues[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Checks whether two instances are equal.
     *
     * @param other the object to be tested for equality.
     * @return `true` if the two instances are equal, otherwise
     * `false`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        try {
            if (other is SimpleArrayMap<*, *>) {
                // This cast is unchecked. A value comparison that throws ClassCastException or
                // NullPointerException is caught below and reported as unequal.
                other as SimpleArrayMap<K, V>
                if (size != other.size) {
                    return false
                }

                for (i in 0..<size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = other.get2(key)
                    if (mine == null) {
                        // A null from get2 may mean the key is absent, so a null value only
                        // matches when the key is present.
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }

                for (i in 0..<size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
        } catch (ignored: NullPointerException) {
            return false
        } catch (ignored: ClassCastException) {
            return false
        }
        return false
    }

    /**
     * Returns whether the map holds no mappings.
     *
     * @return `true` if the map is empty, otherwise `false`.
     */
    fun isEmpty(): Boolean {
        // size only grows through put, so it is never negative.
        return size <= 0
    }

    /**
     * Retrieves the key from the **key** portion of the map at specified index.
     * @param index The index from which to retrieve the key.
     */
    fun keyAt(index: Int): K {
        // index must be in 0 until size. Slots past size belong to spare capacity.
        return keysAndValues[index shl 1] as K
    }

    /**
     * Adds a mapping from `key` to `value` in the map. If an
     * existing mapping for `key` exists, this method replaces the
     * old value with the specified one and returns the previously mapped value.
     *
     * @param key the key to add to the map.
     * @param value the value to associate with `key` in the map.
     *
     * @return the value previously mapped to the specified key, or `null`
     * if this value has no mapping.
     */
    fun put(
        key: K,
        value: V,
    ): V? {
        val osize: Int
        val hash: Int
        var index: Int
        if (key == null) {
            osize = size
            // Null keys use hash 0, matching indexOfNull.
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = findKeyIndex(key, hash)
            osize = size
        }

        if (index >= 0) {
            // The key already exists: only its value slot at 2 * index + 1 is replaced, and size
            // is unchanged.
            index = (index shl 1) + 1
            val old = keysAndValues[index]
            keysAndValues[index] = value
            return old as V?
        }

        // Turn the negative search result into the insertion index
        index = index.inv()

        // Growth steps: below 4 go to 4, 4 to 7 go to 8, and from 8 upward grow by half. Example:
        // 8 becomes 12, then 18.
        if (osize >= hashes.size) {
            val n: Int =
                if (osize >= BASE_SIZE * 2) {
                    osize + (osize shr 1)
                } else if (osize >= BASE_SIZE) {
                    BASE_SIZE * 2
                } else {
                    BASE_SIZE
                }

            hashes = hashes.copyOf(n)
            keysAndValues = keysAndValues.copyOf(n shl 1)

            // Check if mutations happened during allocations to fail fast.
            if (osize != size) {
                throw ConcurrentModificationException()
            }
        }

        if (index < osize) {
            // Shifts hashes and key/value pairs from index to the end right by one slot, keeping
            // hashes sorted. Example: hashes [2, 5, 9] with a new hash 7 give index 2, so 9 moves
            // to slot 3.
            hashes.copyInto(hashes, index + 1, index, osize)
            keysAndValues.copyInto(keysAndValues, (index + 1) shl 1, index shl 1, size shl 1)
        }
        // Size and bounds are checked again before writing, so a concurrent change fails instead
        // of corrupting the arrays.
        if (osize == size && index < hashes.size) {
            hashes[index] = hash
            keysAndValues[index shl 1] = key
            keysAndValues[(index shl 1) + 1] = value
            size++
        } else {
            throw ConcurrentModificationException()
        }
        return null
    }

    /**
     * Returns the hash code for this map.
     *
     * @return a hash value for this object.
     */
    override fun hashCode(): Int {
        val hashes: IntArray = hashes
        val array: Array<Any?> = keysAndValues
        val s: Int = size
        var hashCode: Int

        hashCode = 0
        var i = 0
        var j = 1
        while (i < s) {
            // Sums value hash XOR key hash per entry, following the java.util.Map convention. The
            // result does not depend on order, and a null key or value counts as 0.
            hashCode += (array[j]?.hashCode() ?: 0) xor hashes[i]
            i++
            j += 2
        }
        return hashCode
    }

    /**
     * Retrieves the value from the **value** portion of the map at specified index.
     * @param index The index from which to retrieve the value.
     *
     * @return the value found in the **value** portion of the
     * map at specified index.
     */
    fun valueAt(index: Int): V? {
        return keysAndValues[(index shl 1) + 1] as V?
    }

    /**
     * Returns a string containing a concise, human-readable description of the receiver.
     *
     * @return a printable representation for this object.
     */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        // 28 characters per entry is only the starting capacity. The builder grows as needed.
        val sb = StringBuilder(size * 28)
        sb.append('{')
        for (i in 0..<size) {
            if (i > 0) {
                sb.append(", ")
            }
            val key = keyAt(i)
            // A map holding itself as a key or value is printed as a placeholder, so toString does
            // not recurse forever.
            if (key !== this) {
                sb.append(key)
            } else {
                sb.append("(this Map)")
            }
            sb.append('=')
            val value = valueAt(i)
            if (value !== this) {
                sb.append(value)
            } else {
                sb.append("(this Map)")
            }
        }
        sb.append('}')
        return sb.toString()
    }

    companion object {
        /**
         * Smallest nonzero capacity. Twice this value is the second growth step in put.
         */
        private const val BASE_SIZE = 4
    }
}
