/*
 * Wraps one date format string so it can be serialized.
 */
package ynab.slik.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class DateFormat(val format: String)
