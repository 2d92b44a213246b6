package app.util

/**
 * Adds up deltas and stores the total as `count`.
 */
data class DeltaCounter(var count: Int = 0) {
  /**
   * A negative delta lowers the total; sums past the Int range wrap around.
   */
  fun add(that: Int) {
    count += that
  }
}
