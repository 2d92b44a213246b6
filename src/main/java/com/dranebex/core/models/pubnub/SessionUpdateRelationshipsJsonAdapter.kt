/*
 * Maps SessionUpdateRelationships to and from a JSON object whose only recognised key is
 * "customer", passing that value to the SessionUpdateObjectRelationship adapter that Moshi
 * supplies. Every other key is skipped, so an object without "customer" yields customer = null.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SessionUpdateRelationshipsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SessionUpdateRelationships>() {
    /**
     * With a single option, selectName returns 0 for "customer" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer")

    private val nullableSessionUpdateObjectRelationshipAdapter:
        JsonAdapter<SessionUpdateObjectRelationship?> =
            moshi.adapter(SessionUpdateObjectRelationship::class.java, emptySet(), "customer")

    /**
     * 48 = 21 for the prefix + 26 for the class name + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SessionUpdateRelationships").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionUpdateRelationships? {
        reader.beginObject()
        var customer: SessionUpdateObjectRelationship? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customer = nullableSessionUpdateObjectRelationshipAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader leaves this object and the caller can go on
        // to the next token.
        reader.endObject()
        return SessionUpdateRelationships(
            customer = customer,
        )
    }

    /**
     * Writes "customer" even when it is null, and writing a null value itself needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SessionUpdateRelationships?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("customer")
        nullableSessionUpdateObjectRelationshipAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
