/*
 * Serializable title and detail text with an optional positiveLabel that defaults to null.
 */
package ynab.utils

import java.io.Serializable

data class Message(
    val title: String,
    val detail: String,
    val positiveLabel: String? = null,
) : Serializable
