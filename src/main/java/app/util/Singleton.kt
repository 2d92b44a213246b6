/*
 * A memberless object; Kotlin creates its one instance on first access.
 */
package app.util

object Singleton
