/*
 * Registers open transactions and cursors under increasing ids: add returns the id that remove
 * later takes, and dump logs every entry still registered.
 */
package ynab.sharedlibrary.v8

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import timber.log.Timber

object DatabaseTracker {
  // Serializes add, remove and dump. Reentrant, so a thread that already
  // holds the lock can acquire it again.
  private val addRemoveDump = ReentrantLock(true)

  private var idCounter = AtomicLong(0)

  /**
   * LinkedHashMap keeps insertion order, so dump lists entries oldest id first.
   */
  private val openTrackables = Collections.synchronizedMap<Long, Trackable>(LinkedHashMap())

  fun add(trackable: Trackable) : Long = addRemoveDump.withLock {
    // Ids start at 1 and are never reused; calling remove with an unknown id changes nothing.
    return idCounter.incrementAndGet().also {
      openTrackables[it] = trackable
    }
  }

  fun remove(id: Long) {
    addRemoveDump.withLock {
      openTrackables.remove(id)
    }
  }

  fun dump() = addRemoveDump.withLock {
    Timber.i("--- BEGIN LISTING OPEN TRANSACTIONS/CURSORS")
    for ((key, value) in openTrackables) {
      Timber.i("--- ${value.javaClass.simpleName} $key")
      value.dump()
    }
    Timber.i("--- END LISTING OPEN TRANSACTIONS/CURSORS")
  }
}
