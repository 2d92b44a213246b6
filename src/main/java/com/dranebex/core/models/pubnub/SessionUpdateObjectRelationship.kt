/*
 * Holds the customer relationship as it stood before and after a session update; both are
 * optional.
 */
package com.dranebex.core.models.pubnub

import com.dranebex.core.models.KusObjectRelationship
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SessionUpdateObjectRelationship(
    val after: KusObjectRelationship?,
    val before: KusObjectRelationship?,
)
