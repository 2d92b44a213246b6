/*
 * Exposes a JavaScript `jQuery` object whose `ajax` function sends HTTP requests through OkHttp
 * and reports each result back through JavaScript callbacks. `ajax` reads the settings, picks the
 * HTTP method and builds a request with headers from the settings. Every method except GET also
 * gets a body whose format depends on the URL. `send` enqueues the call and returns at once. When
 * OkHttp answers, `handleResponse` moves to the coroutine scope, parses the body into a V8 object,
 * calls success or error and then complete, and releases every V8 handle it collected. `inject`
 * must run before JavaScript can call `jQuery.ajax`.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.V8ObjectUtils
import java.io.BufferedReader
import java.io.IOException
import java.util.Locale
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber
import ynab.sharedlibrary.v8.javascript.V8JsonParser

/**
 * All requests share one V8 runtime. Callbacks into it run inside coroutines of `scope`, so the
 * scope's dispatcher decides which thread touches `v8`.
 */
class JQuery(
    private val v8: V8,
    private val scope: CoroutineScope,
    private val client: OkHttpClient,
) {

    /**
     * DELETE carries a body like PUT, POST and PATCH, so its URL must contain /api/v1/ or
     * /api/v2/, or `buildRequestBody` throws.
     */
    private fun ajaxDelete(
        url: String,
        settings: Map<String, *>,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        val request = Request.Builder()
            .url(url)
            .headers(buildRequestHeaders(settings))
            .delete(buildRequestBody(url, settings))
            .build()
        return send(request, successCallback, errorCallback, completeCallback)
    }

    /**
     * GET builds no body, so it is the only method that accepts URLs outside the two API paths.
     */
    private fun ajaxGet(
        url: String,
        settings: Map<String, *>,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        val request = Request.Builder()
            .url(url)
            .headers(buildRequestHeaders(settings))
            .get()
            .build()
        return send(request, successCallback, errorCallback, completeCallback)
    }

    private fun ajaxPatch(
        url: String,
        settings: Map<String, *>,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        val request = Request.Builder()
            .url(url)
            .headers(buildRequestHeaders(settings))
            .patch(buildRequestBody(url, settings))
            .build()
        return send(request, successCallback, errorCallback, completeCallback)
    }

    private fun ajaxPost(
        url: String,
        settings: Map<String, *>,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        val request = Request.Builder()
            .url(url)
            .headers(buildRequestHeaders(settings))
            .post(buildRequestBody(url, settings))
            .build()
        return send(request, successCallback, errorCallback, completeCallback)
    }

    private fun ajaxPut(
        url: String,
        settings: Map<String, *>,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        val request = Request.Builder()
            .url(url)
            .headers(buildRequestHeaders(settings))
            .put(buildRequestBody(url, settings))
            .build()
        return send(request, successCallback, errorCallback, completeCallback)
    }

    /**
     * `/api/v1/` is checked first, so a URL containing both paths gets a form body. Any other URL
     * throws out of `ajax` before the request is enqueued.
     */
    private fun buildRequestBody(url: String, settings: Map<String, *>): RequestBody {
        return when {
            url.contains("/api/v1/") -> buildRequestBodyV1(settings)
            url.contains("/api/v2/") -> buildRequestBodyV2(settings)
            else -> throw IllegalStateException("Unexpected jQuery request URL: $url")
        }
    }

    private fun buildRequestBodyV1(settings: Map<String, *>): RequestBody {
        // `settings.data` must be a map with string values for operation_name and request_data. A
        // missing or non-string value makes the cast throw.
        val data = settings["data"] as Map<*, *>
        return FormBody.Builder()
            .add("operation_name", data["operation_name"] as String)
            .add("request_data", data["request_data"] as String)
            .build()
    }

    private fun buildRequestBodyV2(settings: Map<String, *>): RequestBody {
        val data = settings["data"] as Map<*, *>
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // The whole data map is serialized, so `{amount: 5}` is sent as `{"amount":5}` with a
        // UTF-8 JSON content type.
        val json = JSONObject(data).toString()
        return json.toRequestBody(mediaType)
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildRequestHeaders(settings: Map<String, *>): Headers {
        // `settings.headers` must be present and map strings to strings. Each entry becomes one
        // request header.
        val headers = settings["headers"] as Map<String, String>
        return headers.toHeaders()
    }

    /**
     * Accepts an IOException or one wrapped exactly one level deep as the cause. Anything else is
     * rethrown inside a RuntimeException, so only I/O failures reach the JavaScript error callback
     * as a message.
     */
    private fun Exception.extractIOExceptionOrRethrow(): IOException {
        @Suppress("CascadeIf")
        val ioException = when {
            this is IOException -> this
            this.cause is IOException -> this.cause as IOException
            else -> null
        }
        return ioException ?: throw RuntimeException(this)
    }

    @Throws(IOException::class)
    private suspend fun getBodyAsV8Object(responseBody: ResponseBody?): V8Object {
        // A missing body, a declared length of 0, or a non-JSON content type yields an empty
        // JavaScript object. A length of -1 (unknown) still goes on to parsing.
        return if (
            responseBody == null ||
            responseBody.contentLength() == 0L ||
            !responseBody.contentType().isJson()
        ) {
            // This branch never reads the body, so it closes it here. In the other branch, `use`
            // closes the reader and, with it, the body.
            responseBody?.close()
            V8Object(v8)
        } else {
            responseBody.charStream().buffered().use { reader ->
                if (reader.isEmpty()) {
                    V8Object(v8)
                } else {
                    V8JsonParser(v8).toV8Object(reader) as V8Object
                }
            }
        }
    }

    /**
     * The callbacks always run in this order: success or error first, then complete. `status`
     * stays "error" unless the success branch is reached.
     */
    private fun handleResponse(
        httpResponse: Response?,
        isSuccessful: Boolean,
        message: String,
        responseBody: ResponseBody?,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ) {
        scope.launch {
            val cleanupList = CleanupList().apply {
                add(successCallback)
                add(errorCallback)
                add(completeCallback)
            }

            // This V8XHR is created per response, and only it receives the parsed body and HTTP
            // response through `setResponse`.
            val v8xhr = cleanupList.add(V8XHR(v8))
            var status = "error"

            // If parsing or `setResponse` throws, the catch passes status "error" and the I/O
            // message to the error callback. Non-I/O failures are rethrown from the catch, but
            // `finally` still calls complete and releases all handles.
            try {
                val bodyAsV8Object = cleanupList.add(getBodyAsV8Object(responseBody))
                v8xhr.setResponse(bodyAsV8Object, httpResponse)

                if (isSuccessful) {
                    status = "success"
                    // The argument orders follow jQuery's conventions: success(data, textStatus,
                    // jqXHR), error(jqXHR, textStatus, errorThrown) and complete(jqXHR,
                    // textStatus).
                    val dataObject = V8Array(v8)
                        .push(bodyAsV8Object)
                        .push("success")
                        .push(v8xhr)

                    successCallback.call(v8, cleanupList.add(dataObject))
                } else {
                    val errorObject = V8Array(v8)
                        .push(v8xhr)
                        .push(status)
                        .push(message)

                    errorCallback.call(v8, cleanupList.add(errorObject))
                }
            } catch (e: Exception) {
                val errorObject = V8Array(v8)
                    .push(v8xhr)
                    .push(status)
                    .push(e.extractIOExceptionOrRethrow().message)

                errorCallback.call(v8, cleanupList.add(errorObject))
            } finally {
                val completeObject = V8Array(v8)
                    .push(v8xhr)
                    .push(status)
                completeCallback.call(v8, cleanupList.add(completeObject))

                // This also closes the three callback functions added above, so each set of
                // callbacks serves exactly one response.
                cleanupList.release()
            }
        }
    }

    private fun BufferedReader.isEmpty(): Boolean {
        // `reset` returns the reader to the mark, so the parser still sees the first character
        // that was peeked.
        mark(1)
        return read().apply { reset() } == -1
    }

    private fun MediaType?.isJson(): Boolean {
        this ?: return false
        // Parameters are ignored, so "application/json; charset=utf-8" matches.
        // "application/vnd.api+json" does not, because its subtype differs.
        return type == "application" && subtype == "json"
    }

    private fun send(
        request: Request,
        successCallback: V8Function,
        errorCallback: V8Function,
        completeCallback: V8Function,
    ): V8XHR {
        // `enqueue` returns immediately, and OkHttp later invokes the Callback on its own threads.
        client
            .newCall(request)
            .enqueue(
                object : Callback {
                    // A network failure has no response or body, so the error callback gets an
                    // empty JavaScript object and the exception message, or "" when the message is
                    // null.
                    override fun onFailure(call: Call, e: IOException) {
                        handleResponse(
                            null,
                            false,
                            e.message ?: "",
                            null,
                            successCallback,
                            errorCallback,
                            completeCallback,
                        )
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // `handleResponse` only launches a coroutine, so this catch sees
                        // exceptions raised while scheduling, not those thrown by the callbacks.
                        try {
                            handleResponse(
                                response,
                                response.isSuccessful,
                                response.message,
                                response.body,
                                successCallback,
                                errorCallback,
                                completeCallback,
                            )
                        } catch (e: Exception) {
                            onFailure(call, e.extractIOExceptionOrRethrow())
                        }
                    }
                },
            )

        // This V8XHR is a separate object from the one passed to the callbacks, so it never
        // receives response data.
        return V8XHR(v8)
    }

    @JsFunction("ajax")
    internal fun ajax(v8settings: V8Object): V8Object {
        val settings = V8ObjectUtils.toMap(v8settings)
        // `method` takes precedence over `type`, and the default is GET. For example, `{type:
        // "post"}` becomes "post" and is then matched as POST below.
        val httpMethod = settings["method"] as? String ?: settings["type"] as? String ?: "GET"
        val url = settings["url"] as String

        Timber.v("$httpMethod request for URL: $url")

        // `success`, `error` and `complete` must all be JavaScript functions, or these casts throw
        // before any request is built.
        val success = v8settings.getObject("success") as V8Function
        val error = v8settings.getObject("error") as V8Function
        val complete = v8settings.getObject("complete") as V8Function

        return when (httpMethod.uppercase(Locale.ROOT)) {
            "GET" -> ajaxGet(url, settings, success, error, complete)
            "PUT" -> ajaxPut(url, settings, success, error, complete)
            "POST" -> ajaxPost(url, settings, success, error, complete)
            "PATCH" -> ajaxPatch(url, settings, success, error, complete)
            "DELETE" -> ajaxDelete(url, settings, success, error, complete)
            else -> throw UnsupportedOperationException("jQuery.kt: $httpMethod request not expected")
        }
    }

    /**
     * Creates the object, registers it as the global `jQuery`, and hands it with this instance to
     * `Injector.inject`. Closing the Java handle afterwards leaves the JavaScript object reachable
     * through the global.
     */
    internal fun inject() {
        V8Object(v8).also { jQueryObject ->
            v8.add("jQuery", jQueryObject)
            Injector.inject(jQueryObject, this)
            jQueryObject.close()
        }
    }

}
