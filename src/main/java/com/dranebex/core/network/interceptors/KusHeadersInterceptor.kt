/*
 * Adds fixed client headers to every outgoing request, forwards it down the OkHttp chain and
 * passes a polling interval read from a response header to the poller config provider. When
 * proceeding fails with an IllegalArgumentException whose message mentions a URL, it logs the
 * matching on-disk cache entry. It then evicts that entry, or the whole cache when no URL matches,
 * and retries the original request once. setCache must be called before that recovery path runs,
 * because the cache is lateinit.
 */
package com.dranebex.core.network.interceptors

import android.os.Build
import com.dranebex.core.listeners.PollerConfigProvider
import com.dranebex.core.utils.extensions.formattedLanguage
import com.dranebex.core.utils.log.KusLog
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.source
import java.io.File
import java.util.Locale

private const val CHAT_POLLER_HEADER_KEY = "x-dranebex-chat-messages-global-poller"

private const val K_DRANEBEX_X_DRANEBEX_KEY = "X-Dranebex"

private const val K_DRANEBEX_ACCEPT_LANGUAGE_KEY = "Accept-Language"

private const val K_DRANEBEX_X_CLIENT_KEY = "x-dranebex-client"

private const val K_DRANEBEX_X_VERSION_KEY = "x-dranebex-version"

private const val K_DRANEBEX_USER_AGENT_KEY = "User_Agent"

private const val DRANEBEX = "dranebex"

private const val CUSTOMER_ANDROID = "customer-android"

private const val CONTENT_TYPE = "Content-Type"

private const val APPLICATION_JSON = "application/json"

internal class KusHeadersInterceptor(
    val locale: Locale?,
    private val pollerConfigProvider: PollerConfigProvider
) : Interceptor {

    /**
     * Read only in the recovery path; touching it before setCache throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cache: Cache

    /**
     * Sets the cache whose corrupted entries are evicted on failures
     */
    fun setCache(cache: Cache) {
        this.cache = cache
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            // Inject Dranebex Headers
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.header(K_DRANEBEX_X_DRANEBEX_KEY, DRANEBEX)
            // Falls back to the device default language when no locale was given, e.g. a null
            // locale on an English device yields "en".
            val language = locale?.formattedLanguage() ?: Locale.getDefault().language
            requestBuilder.header(K_DRANEBEX_ACCEPT_LANGUAGE_KEY, language)
            requestBuilder.header(K_DRANEBEX_X_CLIENT_KEY, CUSTOMER_ANDROID)
            requestBuilder.header(K_DRANEBEX_X_VERSION_KEY, "release-v3.1.1")
            requestBuilder.header(CONTENT_TYPE, APPLICATION_JSON)
            // A failure while building the user agent is logged and swallowed there, so the
            // request still goes out without that header.
            addUserAgentHeader(requestBuilder)

            val response = chain.proceed(requestBuilder.build())
            // Only the final response is inspected; a missing or non-numeric header leaves the
            // interval unchanged.
            updateChatPollingInterval(response)
            return response
        } catch (e: IllegalArgumentException) {
            // Invalid HTTP URL because some of the URL are corrupted in cache

            KusLog.kusLogError("Exception thrown while intercepting the headers 3.1.1")
            // The match is case-insensitive; any other IllegalArgumentException is rethrown
            // untouched.
            if (e.message?.contains("url", true) == true) {
                //remove the corrupted entry and try again
                val request = chain.request()
                val bool = deleteCacheEntry(request.url, e)
                KusLog.kusLogInfo("Cache deleted = $bool")

                // The retry uses chain.request(), the request before the headers above were added,
                // and this catch does not guard it, so an exception from it propagates.
                return chain.proceed(request)
            }

            throw e
        }
    }

    /**
     * Add User-Agent header unique to the SDK
     */
    private fun addUserAgentHeader(requestBuilder: Request.Builder): Request.Builder {
        return try {
            requestBuilder
                .header(K_DRANEBEX_USER_AGENT_KEY, getUserAgentHeaderValue())
        } catch (e: Exception) {
            KusLog.kusLogInfo("Error while adding UserAgentHeader", e)
            requestBuilder
        }
    }

    fun getUserAgentHeaderValue(): String =
        "com.dranebex.core/3.1.1 (${Build.MODEL}; android ${Build.VERSION.RELEASE};)"

    private fun deleteCacheEntry(urlToDelete: HttpUrl, cause: Throwable): Boolean {
        // The entry text is read first so it can still be logged after eviction removes the entry.
        val cacheEntry = readCacheEntry(urlToDelete) ?: "Empty cache entry."
        val bool = evictCorruptedCacheEntry(urlToDelete)

        reportUrlCacheException(cacheEntry, cause)
        return bool
    }

    private fun evictCorruptedCacheEntry(httpUrl: HttpUrl): Boolean {
        val str = httpUrl.toString()
        KusLog.kusLogInfo("Searching for matching url: $str")
        val iterator = cache.urls()

        var hasFound = false
        // Compares the full URL string, so a URL that differs only in a query parameter does not
        // match; every equal entry is removed, not just the first.
        while (iterator.hasNext()) {
            val strUrl = iterator.next()

            if (strUrl == str) {
                KusLog.kusLogInfo("Found matching URL and Evicting cache entry.")

                iterator.remove()
                hasFound = true
            }
        }

        if (!hasFound) {
            KusLog.kusLogInfo("No matching URL found.")

            cache.evictAll()
        }

        return hasFound
    }

    private fun readCacheEntry(url: HttpUrl): String? {
        val key = Cache.key(url)
        // Builds the path of the file named by the cache key with suffix .0 inside the cache
        // directory; returns null when that file doesn't exist.
        val sourcePath = "${cache.directory}${File.separator}$key.0"
        return File(sourcePath).takeIf { it.exists() }?.source()
            ?.buffer()
            ?.use { it.readUtf8() }
    }

    private fun reportUrlCacheException(cacheEntry: String, cause: Throwable) {
        KusLog.kusLogError("*** CACHE ENTRY START ***")
        KusLog.kusLogInfo(cacheEntry)
        KusLog.kusLogInfo("Reported exception on our end was : ${cause.message} ")
        KusLog.kusLogError("*** CACHE ENTRY END ***")
    }

    private fun updateChatPollingInterval(response: Response) {
        val header = response.headers[CHAT_POLLER_HEADER_KEY]
        val headerAsLong = try {
            header?.toLong()
        } catch (e: NumberFormatException) {
            null
        }

        headerAsLong?.let { pollerConfigProvider.updateRefreshInterval(it) }
    }
}
