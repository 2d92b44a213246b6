package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
}
