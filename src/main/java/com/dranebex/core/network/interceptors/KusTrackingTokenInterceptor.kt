/*
 * Attaches the stored tracking token to each request as the x-dranebex-tracking-token header. With
 * no stored token it first sends a GET to the tracking-token endpoint, saves a non-blank token
 * from a successful reply and sends the original request with that token. When there was no stored
 * token, a failed fetch or any exception falls back to the original request without a token. Every
 * response that passes through proceedDeletingTokenOnError with status 401 clears the stored
 * token.
 */
package com.dranebex.core.network.interceptors

import com.dranebex.core.models.KusTrackingToken
import com.dranebex.core.repository.KusTrackingTokenRepository
import com.dranebex.core.utils.log.KusLog
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection

internal class KusTrackingTokenInterceptor(
    private val moshi: Moshi,
    private val baseUrl: String,
    private val trackingTokenRepository: KusTrackingTokenRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A blank stored token is treated the same as none.
        val tt = trackingTokenRepository.getToken()?.token
        val request = chain.request()

        return try {
            if (tt.isNullOrBlank()) {
                KusLog.kusLogDebug("TT is null, fetching in interceptor")
                // The fetch reuses the original request's headers but switches it to a GET on the
                // token URL built from baseUrl.
                val newRefreshTrackingTokenRequest = request
                    .newBuilder()
                    .get()
                    .url("$baseUrl/c/v1/tracking/tokens/current")
                    .build()

                val response = proceedDeletingTokenOnError(chain, newRefreshTrackingTokenRequest)
                val trackingToken = if (response.isSuccessful) {
                    val refreshedTrackingToken = moshi
                        .adapter(KusTrackingToken::class.java)
                        .fromJson(response.body?.string().toString())
                    KusLog.kusLogDebug("TT Response received")

                    if (refreshedTrackingToken?.token?.isNotBlank() == true) {
                        trackingTokenRepository.saveTrackingToken(refreshedTrackingToken)
                    }
                    // When the reply held no token the header is still added, with an empty value.
                    proceedDeletingTokenOnError(
                        chain,
                        addHeaders(request.newBuilder(), refreshedTrackingToken?.token ?: "").build()
                    )
                } else {
                    response.close() // Always close the connection
                    proceedDeletingTokenOnError(chain, request)
                }
                trackingToken
            } else {
                proceedDeletingTokenOnError(chain, addHeaders(request.newBuilder(), tt).build())
            }
        } catch (e: Exception) {
            // With a stored token the exception is rethrown; otherwise, including one from the
            // token fetch, the original request is sent again without a token.
            if (!tt.isNullOrBlank()) throw e
            // The fallback sends the untouched original request; a 401 from it still clears the
            // stored token.
            KusLog.kusLogError("Error fetching TT in interceptor for url ${request.url}", e)
            proceedDeletingTokenOnError(chain, request)
        }
    }

    private fun addHeaders(builder: Request.Builder, token: String): Request.Builder {
        builder.header("x-dranebex-tracking-token", token)
        return builder
    }

    private fun proceedDeletingTokenOnError(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        when (response.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                trackingTokenRepository.clear()
            }
        }
        return response
    }
}
