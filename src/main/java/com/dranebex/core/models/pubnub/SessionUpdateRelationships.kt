/*
 * Wraps the customer's before-and-after relationship that a session update carries.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SessionUpdateRelationships(
    val customer: SessionUpdateObjectRelationship?,
)
