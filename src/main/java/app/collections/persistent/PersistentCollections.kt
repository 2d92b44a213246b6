/*
 * Factory functions that return new persistent maps, vectors and sets typed only by their
 * interfaces; the map and set come from each implementation's empty().
 */
package app.collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.j_2
import app.collections.persistent.map.PersistentMapImpl
import app.collections.persistent.set.PersistentSetImpl

fun <K, V> persistentMap(): PersistentMap<K, V> = PersistentMapImpl.empty()
fun <E> persistentList(): PersistentVector<E> = j_2.b()
fun <E> persistentSet(): PersistentSetEditor<E> = PersistentSetImpl.empty()
