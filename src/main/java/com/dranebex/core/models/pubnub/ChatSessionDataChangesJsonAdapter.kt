/*
 * Reads and writes ChatSessionDataChanges as a JSON object with attributes and relationships keys,
 * each handled by the adapter Moshi supplies for that field's type. Reading fills two locals in
 * one pass over the keys, and writing emits both keys in a fixed order.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatSessionDataChangesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChatSessionDataChanges>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is attributes and 1 is
     * relationships.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "relationships")
    private val nullableChatSessionDataAttributesAdapter: JsonAdapter<ChatSessionDataAttributes?> =
        moshi.adapter(ChatSessionDataAttributes::class.java, emptySet(), "attributes")
    private val nullableSessionUpdateRelationshipsAdapter: JsonAdapter<SessionUpdateRelationships?> =
        moshi.adapter(SessionUpdateRelationships::class.java, emptySet(), "relationships")

    override fun toString(): String {
        val sb =
            StringBuilder(44)
        sb.append("GeneratedJsonAdapter(").append("ChatSessionDataChanges").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ChatSessionDataChanges {
        var attributes: ChatSessionDataAttributes? = null
        var relationships: SessionUpdateRelationships? = null
        // Throws if the next token is not an object, so the reader must be positioned at one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> attributes = nullableChatSessionDataAttributesAdapter.fromJson(reader)
                1 -> relationships =
                    nullableSessionUpdateRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the JSON leave their field null, so no key is required.
        return ChatSessionDataChanges(attributes, relationships)
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionDataChanges?) {
        // A null change object cannot be written directly; wrapping the adapter with nullSafe
        // makes it write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        nullableChatSessionDataAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableSessionUpdateRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
