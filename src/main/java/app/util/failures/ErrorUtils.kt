/*
 * Throws IllegalStateException through fail, whose message defaults to a fixed text.
 */
package app.util.failures

import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<Function0<*>, Any>()
fun fail(message: String = "should not be called"): Nothing {
  error(message)
}
