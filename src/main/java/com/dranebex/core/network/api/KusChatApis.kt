package com.dranebex.core.network.api

import com.dranebex.core.models.chat.KusCurrentCustomer
import retrofit2.http.GET

/** Calls of the chat server made with the customer's tracking token. */
internal interface KusClientChatApi {
    @GET("/c/v1/customers/current")
    suspend fun getCurrentCustomer(): KusCurrentCustomer
}

/** Public, cacheable calls of the chat server. */
internal interface KusPublicChatApi

internal data class KusKeysetToken(val publishKey: String?, val subscribeKey: String?, val token: String?)

internal data class KusPubNubAuthBody(val orgId: String?, val customerId: String?)
