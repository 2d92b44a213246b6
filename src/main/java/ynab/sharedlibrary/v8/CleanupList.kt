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
