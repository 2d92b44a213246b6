/*
 * Supplies the network objects: a connectivity tracker, an OkHttp client and a Retrofit instance
 * built on that client. Every client first adds a Castle request token header. Config flags can
 * add a 5-second delay, a thrown IOException or full body logging, in that order. Because
 * interceptors run in the order they are added, a simulated error throws before logging sees the
 * request. Every client built here shares one dispatcher, so its request limit counts calls from
 * all of them.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import app.network2.ConnectivityChecker
import app.network2.ConnectivityTracker
import io.castle.android.Castle
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException

object NetworkModule {

    // Dispatcher shared by every client built here, with OkHttp's default limit of 64 calls at once
    private val dispatcher = Dispatcher()
        .apply { maxRequests = 64 }

    fun provideConnectivityMonitor(connectivityManager: ConnectivityManager): ConnectivityTracker =
        ConnectivityChecker(connectivityManager)

    fun provideHttpClient(config: ConfigFlags): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                addInterceptor(Interceptor { it.addCastleRequestToken() })

                if (config.delayRequests) {
                    addInterceptor(Interceptor { it.delayRequest() })
                }

                if (config.simulateNetworkError) {
                    addInterceptor(Interceptor { it.simulateNetworkError() })
                }

                if (config.logHttpTraffic) {
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                }

                dispatcher(this@NetworkModule.dispatcher)
            }
            .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun provideRetrofit(httpClient: OkHttpClient, serverUrl: Uri): Retrofit {
        return Retrofit.Builder()
            .baseUrl(serverUrl.toString())
            .client(httpClient)
            .build()
    }

    private fun Interceptor.Chain.addCastleRequestToken(): Response {
        val requestBuilder = request().newBuilder()
        val token = Castle.createRequestToken()
        // header replaces any existing value under this name. A new token is created each time a
        // request passes through the chain.
        return proceed(requestBuilder.header("X-Castle-Request-Token", token).build())
    }

    private fun Interceptor.Chain.delayRequest(): Response {
        // This blocks the thread running the chain for 5000 ms. SystemClock.sleep does not stop
        // early on interrupt.
        SystemClock.sleep(5_000)
        return proceed(request())
    }

    private fun Interceptor.Chain.simulateNetworkError(): Response {
        // Throws before proceed, so the request is never sent and later interceptors never run.
        throw IOException("Simulated network error")
    }
}
