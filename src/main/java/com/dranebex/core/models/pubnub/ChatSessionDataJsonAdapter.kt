/*
 * Reads and writes ChatSessionData as a JSON object with id, attributes and relationships keys.
 * Each value goes through a field adapter obtained from Moshi once at construction. Unknown keys
 * are skipped and missing ones are left null.
 */
package com.dranebex.core.models.pubnub

import com.dranebex.core.models.KusRelationships
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatSessionDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChatSessionData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "attributes", "relationships")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * attributes is typed Any, so Moshi's general object adapter decodes it into maps, lists,
     * strings, doubles, booleans or null rather than into ChatSessionDataAttributes.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "attributes")
    private val nullableKusRelationshipsAdapter: JsonAdapter<KusRelationships?> =
        moshi.adapter(KusRelationships::class.java, emptySet(), "relationships")

    override fun toString(): String {
        // 37 is 21 prefix characters, 15 for the class name and 1 closing parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ChatSessionData").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ChatSessionData {
        var id: String? = null
        var attributes: Any? = null
        var relationships: KusRelationships? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0, 1 and 2 follow the order of the names in options.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> attributes = nullableAnyAdapter.fromJson(reader)
                2 -> relationships = nullableKusRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionData(id, attributes, relationships)
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, with id first, whatever order they were read in.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        nullableAnyAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableKusRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
