/*
 * Converts the session update payload between JSON and KusPubnubSessionUpdateEventData through its
 * "after", "before" and "changes" keys, using adapters taken from the supplied Moshi instance.
 * fromJson gathers each value into a local, skips keys it does not know, and builds the object
 * only after the whole JSON object is read. toJson writes all three keys in a fixed order.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class KusPubnubSessionUpdateEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<KusPubnubSessionUpdateEventData>() {
    /**
     * The positions here are the indices that selectName returns, so the 0, 1 and 2 branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("after", "before", "changes")

    /**
     * One adapter serves both "after" and "before"; the "after" argument only names the field for
     * Moshi.
     */
    private val nullableChatSessionDataAdapter: JsonAdapter<ChatSessionData?> =
        moshi.adapter(ChatSessionData::class.java, emptySet(), "after")

    private val nullableChatSessionDataChangesAdapter: JsonAdapter<ChatSessionDataChanges?> =
        moshi.adapter(ChatSessionDataChanges::class.java, emptySet(), "changes")

    /**
     * The capacity 53 is the exact length: 21 for the prefix, 31 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("KusPubnubSessionUpdateEventData").append(')')
    }

    override fun fromJson(reader: JsonReader): KusPubnubSessionUpdateEventData? {
        reader.beginObject()
        var after: ChatSessionData? = null
        var before: ChatSessionData? = null
        var changes: ChatSessionDataChanges? = null

        // A key missing from the JSON leaves its field null, and a repeated key keeps the last
        // value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> after = nullableChatSessionDataAdapter.fromJson(reader)
                1 -> before = nullableChatSessionDataAdapter.fromJson(reader)
                2 -> changes = nullableChatSessionDataChangesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusPubnubSessionUpdateEventData(
            after = after,
            before = before,
            changes = changes,
        )
    }

    /**
     * A null value throws, so callers that must write null have to use nullSafe(). Null fields are
     * still named and written as JSON null unless the writer drops nulls.
     */
    override fun toJson(writer: JsonWriter, value_: KusPubnubSessionUpdateEventData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("after")
        nullableChatSessionDataAdapter.toJson(writer, value_.after)
        writer.name("before")
        nullableChatSessionDataAdapter.toJson(writer, value_.before)
        writer.name("changes")
        nullableChatSessionDataChangesAdapter.toJson(writer, value_.changes)
        writer.endObject()
    }
}
