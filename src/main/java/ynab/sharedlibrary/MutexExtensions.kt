package ynab.sharedlibrary

import kotlinx.coroutines.sync.Mutex

/**
 * Suspends until the lock is released if and only if it is locked
 */
suspend fun Mutex.waitForUnlock() {
    // If the mutex was unlocked at the check, this returns at once. Otherwise it waits by taking
    // the lock and releasing it.
    if (isLocked) {
        lock()
        try {
            unlockAction()
        } finally {
            unlock()
        }
    }
}

private fun unlockAction() { }

/** The same, called with the mutex as its argument. */
@JvmName("waitForUnlockOf")
suspend fun waitForUnlock(mutex: Mutex) = mutex.waitForUnlock()
