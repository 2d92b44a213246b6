package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

class CleanupList {
    private val items = mutableListOf<V8Object>()

    fun <T : V8Object> add(item: T): T {
        items.add(item)
        return item
    }

    /**
     * Empties the list after closing, so a repeated release closes nothing twice.
     */
    fun release() {
        items.forEach { it.close() }
        items.clear()
    }
}

/** Queues this handle on [cleanupList], then hands it to [block]. */
fun <T : V8Object, R> T.cleanupFirst(cleanupList: CleanupList, block: (T) -> R): R = block(cleanupList.add(this))

/** Queues this handle on [cleanupList] and returns it. */
fun <T : V8Object> T.autoRelease(cleanupList: CleanupList): T = cleanupList.add(this)
