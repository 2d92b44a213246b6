/*
 * Exposes a fixed platform identifier string as a top-level constant value.
 */
package app.core

public val platformName: String = "android"
