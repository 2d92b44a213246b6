/*
 * Holds the response of postPubnubAuth; Moshi reads it through the generated adapter.
 */
package com.dranebex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KusPubnubAuth(
    val ttl: Double,
    var sharedKeyset: KusKeysetToken,
    var orgKeysets: List<KusKeysetToken>
)
