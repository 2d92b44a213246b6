/*
 * Converts ChatSessionDataAttributes to and from a JSON object with one lockedAt key, handing that
 * key's value to the adapter Moshi supplies for ChatSessionDataLockedAt.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatSessionDataAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChatSessionDataAttributes>() {
    /**
     * selectName returns 0 for lockedAt and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lockedAt")
    private val nullableChatSessionDataLockedAtAdapter: JsonAdapter<ChatSessionDataLockedAt?> =
        moshi.adapter(ChatSessionDataLockedAt::class.java, emptySet(), "lockedAt")

    override fun toString(): String {
        // The capacity of 47 is the exact length of the result: 21 for the prefix, 25 for the
        // class name and 1 for the parenthesis.
        val sb =
            StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("ChatSessionDataAttributes").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ChatSessionDataAttributes {
        // Stays null when the key is absent, and a repeated key keeps its last value.
        var lockedAt: ChatSessionDataLockedAt? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lockedAt = nullableChatSessionDataLockedAtAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are read past, name and value both, so the loop stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionDataAttributes(lockedAt)
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionDataAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lockedAt")
        nullableChatSessionDataLockedAtAdapter.toJson(writer, value_.lockedAt)
        writer.endObject()
    }
}
