/*
 * Acts as the request object handed to JS code: setResponse fills in the body, ready state and
 * status, and getResponseHeader then answers header lookups from the stored OkHttp response.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

class V8XHR(v8: V8) : V8Object(v8) {

    private var httpResponse: okhttp3.Response? = null

    init {
        Injector.inject(this)
    }

    @JsFunction("abort")
    fun abort(message: String) {
        timber.log.Timber.e("Request aborted: $message")
    }

    @JsFunction("getResponseHeader")
    fun getResponseHeader(header: String): String? {
        // Returns null until setResponse has been called with a non-null response.
        val response = httpResponse
        if (response != null) {
            timber.log.Timber.v("Response header '$header': '${response.header(header)}'")
            return response.header(header)
        }
        return null
    }

    fun setResponse(v8response: V8Object, httpResponse: okhttp3.Response?) {
        add("response", v8response)
        add("responseJSON", v8response)
        add("readyState", 4) // DONE
        if (httpResponse != null) {
            add("status", httpResponse.code)
            add("statusText", httpResponse.message)
        } else {
            // Without an HTTP response the status is 0 and statusText stays unset.
            add("status", 0)
        }
        this.httpResponse = httpResponse
    }

}
