/*
 * Builds J2V8 objects and arrays from JSON text read from a Reader, using Gson's streaming
 * JsonReader. toV8Object checks the root token and hands off to parseObject or parseArray. These
 * two call each other for nested containers, and each value is added to its parent as soon as it
 * is read. Every token goes through maybeYield, so long parses suspend regularly. The token
 * counter belongs to the instance and carries over between parses.
 */
package ynab.sharedlibrary.v8.javascript

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.yield
import java.io.Reader

class V8JsonParser(val v8: V8) {
    /**
     * The counter is never reset, so the next yield point depends on how many tokens earlier
     * parses on this instance consumed.
     */
    private var token: Int = 0;

    // Hands control back to the dispatcher every 1000 tokens during long parses
    private suspend fun maybeYield() { if (++token % 1000 == 0) yield() }

    /**
     * Pushes elements in the order they appear. Every JSON number is pushed as a double, so 3
     * becomes 3.0.
     */
    private suspend fun parseArray(reader: JsonReader, receiver: V8Array) {
        reader.beginArray()
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            maybeYield(); when (reader.peek()) {
                JsonToken.NUMBER -> receiver.push(reader.nextDouble())
                JsonToken.STRING -> receiver.push(reader.nextString())
                JsonToken.BOOLEAN -> receiver.push(reader.nextBoolean())
                JsonToken.NULL -> {
                    reader.nextNull()
                    receiver.pushNull()
                }
                JsonToken.BEGIN_OBJECT -> {
                    // use releases the Java handle once the child has been pushed, and the parent
                    // array keeps the value reachable inside V8.
                    V8Object(v8).use {
                        parseObject(reader, it)
                        receiver.push(it)
                    }
                }
                JsonToken.BEGIN_ARRAY -> {
                    V8Array(v8).use {
                        parseArray(reader, it)
                        receiver.push(it)
                    }
                }
                JsonToken.END_ARRAY -> {
                    reader.endArray()
                    return
                }
                else -> reader.skipValue()
            }
        }
        reader.endArray()
    }

    private suspend fun parseObject(reader: JsonReader, receiver: V8Object) {
        reader.beginObject()
        // Holds the key read from a NAME token until its value is added, then is cleared for the
        // next pair.
        var name: String? = null
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            maybeYield(); when (reader.peek()) {
                JsonToken.NAME -> name = reader.nextName()
                JsonToken.NUMBER -> {
                    receiver.add(name!!, reader.nextDouble())
                    name = null
                }
                JsonToken.STRING -> {
                    receiver.add(name!!, reader.nextString())
                    name = null
                }
                JsonToken.BOOLEAN -> {
                    receiver.add(name!!, reader.nextBoolean())
                    name = null
                }
                JsonToken.NULL -> {
                    reader.nextNull()
                    receiver.addNull(name!!)
                    name = null
                }
                JsonToken.END_OBJECT -> {
                    reader.endObject()
                    return
                }
                JsonToken.BEGIN_OBJECT -> {
                    // Copies the pending key into a non-null val before the nested parse runs.
                    val key = name!!
                    V8Object(v8).use {
                        parseObject(reader, it)
                        receiver.add(key, it)
                    }
                    name = null
                }
                JsonToken.BEGIN_ARRAY -> {
                    val key = name!!
                    V8Array(v8).use {
                        parseArray(reader, it)
                        receiver.add(key, it)
                    }
                    name = null
                }
                else -> {
                    reader.skipValue()
                    name = null
                }
            }
        }
        reader.endObject()
    }

    /**
     * The caller owns the returned handle and must release it. For input [1,"a"] the result is a
     * V8Array holding 1.0 and "a".
     */
    suspend fun toV8Object(json: Reader): V8Object = JsonReader(json).use { reader ->
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> V8Object(v8).also {
                try {
                    parseObject(reader, it)
                } catch (e: Throwable) {
                    // Releases the root handle if parsing fails, then rethrows. Nested handles
                    // were already released by use.
                    it.release()
                    throw e
                }
            }
            JsonToken.BEGIN_ARRAY -> V8Array(v8).also {
                try {
                    parseArray(reader, it)
                } catch (e: Throwable) {
                    it.release()
                    throw e
                }
            }
            else -> throw MalformedJsonException("No root object in JSON")
        }
    }
}
