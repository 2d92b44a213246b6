package app.network

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkModuleTest {
    private val sent = mutableListOf<Request>()
    private val server = Interceptor { chain ->
        sent += chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("".toResponseBody()).build()
    }

    private fun client(simulateNetworkError: Boolean) = NetworkModule
        .provideHttpClient(ConfigFlags(false, false, false, simulateNetworkError = simulateNetworkError))
        .newBuilder().addInterceptor(server).build()

    @Test
    fun requestsCarryAFreshCastleTokenAndASimulatedErrorStopsThemBeforeTheyLeave() {
        val request = Request.Builder().url("https://api.example.test/api/v1/user").build()
        repeat(2) { client(simulateNetworkError = false).newCall(request).execute().close() }
        val tokens = sent.map { it.header("X-Castle-Request-Token") }
        assertEquals(2, tokens.filterNotNull().toSet().size)

        assertThrows(IOException::class.java) { client(simulateNetworkError = true).newCall(request).execute() }
        assertEquals(2, sent.size)
    }

    @Test
    fun callsMadeAtTheSameTimeRunTogether() {
        val running = CountDownLatch(2)
        val client = NetworkModule.provideHttpClient(ConfigFlags(false, false, false, simulateNetworkError = false)).newBuilder()
            .addInterceptor { running.countDown(); running.await(2, TimeUnit.SECONDS); server.intercept(it) }.build()
        val closed = object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) = response.close()
        }
        repeat(2) { client.newCall(Request.Builder().url("https://api.example.test/api/v1/user").build()).enqueue(closed) }
        assertTrue(running.await(2, TimeUnit.SECONDS))
    }
}
