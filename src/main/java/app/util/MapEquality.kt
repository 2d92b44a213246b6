package app.util

/**
 * Helpers for comparing Maps.  There's no guarantee on entry iteration order for maps.
 */
object MapEquality {

  /**
   * map[key] is null both for an absent key and for a stored null, so a null value also needs
   * containsKey.
   */
  fun <K, V> containsEntry(map: Map<K, V>, element: Map.Entry<K, V>): Boolean {
    val value = map[element.key]
    return if (value != null) {
      value == element.value
    } else {
      element.value == null && map.containsKey(element.key)
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun <K, V> mapsEqual(thisMap: Map<K, V>, otherMap: Map<*, *>): Boolean {
    if (thisMap.size != otherMap.size) return false
    if (otherMap.isEmpty()) return true

    // Sizes already match, so finding every entry of otherMap here is enough.
    for (element in otherMap.entries) {
      if (!containsEntry(thisMap, element as Map.Entry<K, V>)) return false
    }
    return true
  }

  fun <K, V> mapHashCode(map: Map<K, V>): Int =
    // sum of the entries' hash codes
    map.entries.hashCode()
}
