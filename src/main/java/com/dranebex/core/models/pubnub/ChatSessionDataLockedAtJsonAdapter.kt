/*
 * Converts ChatSessionDataLockedAt to and from a JSON object whose only known key is op, decoded
 * as a nullable string.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatSessionDataLockedAtJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChatSessionDataLockedAt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("op")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "op")

    override fun toString(): String {
        val sb =
            StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("ChatSessionDataLockedAt").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ChatSessionDataLockedAt {
        var op: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated op key overwrites the earlier value.
                0 -> op = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key when a
                    // field is unknown.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionDataLockedAt(op)
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionDataLockedAt?) {
        if (value_ == null) {
            // Only a non-null object can be written; wrap the adapter with nullSafe to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("op")
        nullableStringAdapter.toJson(writer, value_.op)
        writer.endObject()
    }
}
