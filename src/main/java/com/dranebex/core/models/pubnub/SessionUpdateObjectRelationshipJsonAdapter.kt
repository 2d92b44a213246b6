/*
 * Reads and writes SessionUpdateObjectRelationship as a JSON object with optional "after" and
 * "before" keys, passing each value to one KusObjectRelationship adapter taken from Moshi.
 * fromJson keeps both values in locals before it constructs the data class, and toJson writes them
 * back in the same order.
 */
package com.dranebex.core.models.pubnub

import com.dranebex.core.models.KusObjectRelationship
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SessionUpdateObjectRelationshipJsonAdapter(moshi: Moshi) :
    JsonAdapter<SessionUpdateObjectRelationship>() {
    /**
     * Index 0 is "after" and 1 is "before", which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("after", "before")

    /**
     * Shared by both keys; the "after" label is only the field name passed to Moshi.
     */
    private val nullableKusObjectRelationshipAdapter: JsonAdapter<KusObjectRelationship?> =
        moshi.adapter(KusObjectRelationship::class.java, emptySet(), "after")

    /**
     * 53 = 21 for the prefix + 31 for the class name + 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SessionUpdateObjectRelationship").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionUpdateObjectRelationship? {
        // Throws if the current token does not start an object, JSON null included; only a
        // nullSafe() wrapper turns that case into null.
        reader.beginObject()
        var after: KusObjectRelationship? = null
        var before: KusObjectRelationship? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> after = nullableKusObjectRelationshipAdapter.fromJson(reader)
                1 -> before = nullableKusObjectRelationshipAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionUpdateObjectRelationship(
            after = after,
            before = before,
        )
    }

    /**
     * Null input throws, while null inner values are handed to the KusObjectRelationship adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SessionUpdateObjectRelationship?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("after")
        nullableKusObjectRelationshipAdapter.toJson(writer, value_.after)
        writer.name("before")
        nullableKusObjectRelationshipAdapter.toJson(writer, value_.before)
        writer.endObject()
    }
}
