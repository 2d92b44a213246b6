/*
 * Builds the HTTP stack for authenticated client calls. It adds a tracking-token interceptor to
 * the given OkHttp builder and builds the client once. A Moshi-backed Retrofit over that client is
 * created on first use, and it turns two API interfaces into services that share one client and
 * base URL.
 */
package com.dranebex.core.network.services

import com.dranebex.core.network.api.KusClientChatApi
import com.dranebex.core.network.api.KusPubnubDranebexApi
import com.dranebex.core.network.interceptors.KusTrackingTokenInterceptor
import com.dranebex.core.repository.KusTrackingTokenRepository
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class KusClientNetworkManager(
    httpClientBuilder: OkHttpClient.Builder,
    moshi: Moshi,
    baseUrl: String,
    trackingTokenRepository: KusTrackingTokenRepository
) {
    /**
     * The client is built at construction, so the interceptor is in place before any service
     * exists; the interceptor also stays added to the builder that was passed in.
     */
    private val authHttpClient =
        httpClientBuilder
            .addInterceptor(
                KusTrackingTokenInterceptor(
                    moshi,
                    baseUrl,
                    trackingTokenRepository
                )
            )
            .build()

    private val clientRetrofit by lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(authHttpClient)
            .baseUrl(baseUrl)
            .build()
    }

    val chatService by lazy {
        clientRetrofit.create(KusClientChatApi::class.java)
    }

    val pubnubService by lazy {
        clientRetrofit.create(KusPubnubDranebexApi::class.java)
    }
}
