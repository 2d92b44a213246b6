/*
 * Returns a new random UUID as its 36-character hyphenated string form.
 */
package app.core

import java.util.UUID

public fun randomUuid(): String = UUID.randomUUID().toString()
