/*
 * Creates lazy values without locking, for use from a single thread.
 */
package ynab.app.util

import kotlin.LazyThreadSafetyMode

fun <T> lazyUnsynchronized(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)
