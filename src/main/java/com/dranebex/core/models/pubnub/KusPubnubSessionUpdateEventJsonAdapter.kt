/*
 * Converts the outer session update message between JSON and KusPubnubSessionUpdateEvent. Its "id"
 * key maps to conversationId, and its "data" object goes to the KusPubnubSessionUpdateEventData
 * adapter that Moshi resolves from the constructor's instance. Reading and writing use the same
 * two keys.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class KusPubnubSessionUpdateEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<KusPubnubSessionUpdateEvent>() {
    /**
     * The JSON name is "id" rather than the property name, so a rename here must also be made to
     * the name that toJson writes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

    /**
     * The third argument names the Kotlin property, not the JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "conversationId")

    private val nullableKusPubnubSessionUpdateEventDataAdapter:
        JsonAdapter<KusPubnubSessionUpdateEventData?> =
            moshi.adapter(KusPubnubSessionUpdateEventData::class.java, emptySet(), "data")

    /**
     * 49 = 21 prefix characters + 27 for the class name + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("KusPubnubSessionUpdateEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): KusPubnubSessionUpdateEvent? {
        reader.beginObject()
        var conversationId: String? = null
        var data: KusPubnubSessionUpdateEventData? = null

        // Keys may come in any order. Absent keys leave their field null, and unknown keys are
        // skipped along with their whole value, nested objects included.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversationId = nullableStringAdapter.fromJson(reader)
                1 -> data = nullableKusPubnubSessionUpdateEventDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusPubnubSessionUpdateEvent(
            conversationId = conversationId,
            data = data,
        )
    }

    /**
     * Throws on a null event. Both keys are always named, and null fields are emitted as JSON null
     * only when the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: KusPubnubSessionUpdateEvent?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.conversationId)
        writer.name("data")
        nullableKusPubnubSessionUpdateEventDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
