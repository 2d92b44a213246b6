/*
 * Exposes the IO coroutine dispatcher as one shared top-level value.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public val dispatcher: CoroutineDispatcher = Dispatchers.IO
