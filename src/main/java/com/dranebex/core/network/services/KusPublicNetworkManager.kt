/*
 * Sets up the HTTP stack for public chat and knowledge-base calls, backed by a disk cache in an
 * app-private directory. The cache is attached to the given OkHttp builder, and the built client
 * backs a Moshi Retrofit that is created on first use. Both services come from that one Retrofit,
 * so they share the cache and base URL.
 */
package com.dranebex.core.network.services

import android.content.Context
import com.dranebex.core.network.api.KusPublicChatApi
import com.dranebex.core.network.api.KusPublicKbApi
import com.squareup.moshi.Moshi
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class KusPublicNetworkManager(
    httpClientBuilder: OkHttpClient.Builder,
    moshi: Moshi,
    baseUrl: String,
    context: Context
) {
    /**
     * This is 10 × 1024 × 1024 bytes.
     */
    private val cacheSize: Long = 10485760 // 10MB

    private val cacheDir = context.getDir("kus_network_cache", Context.MODE_PRIVATE)

    private val cache = Cache(
        cacheDir,
        cacheSize
    )

    private val cacheHttpClient = httpClientBuilder
        .cache(cache)
        .build()

    private val cacheRetrofit by lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(cacheHttpClient)
            .baseUrl(baseUrl)
            .build()
    }

    internal val chatService by lazy {
        cacheRetrofit.create(KusPublicChatApi::class.java)
    }

    internal val kbService by lazy {
        cacheRetrofit.create(KusPublicKbApi::class.java)
    }
}
