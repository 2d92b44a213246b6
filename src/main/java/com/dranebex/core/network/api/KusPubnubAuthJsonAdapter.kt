/*
 * Converts KusPubnubAuth to and from JSON through Moshi, handing each field to a per-type adapter
 * built once from the Moshi instance. Reading collects the three fields into nullable locals while
 * it scans keys. It builds the object only after the whole JSON object is consumed, so every field
 * must be present and non-null.
 */
package com.dranebex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class KusPubnubAuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KusPubnubAuth>() {
  /**
   * selectName returns the index of a matching key here, 0 for ttl through 2 for orgKeysets, or -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ttl", "sharedKeyset",
      "orgKeysets")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "ttl")

  private val kusKeysetTokenAdapter: JsonAdapter<KusKeysetToken> =
      moshi.adapter(KusKeysetToken::class.java, emptySet(), "sharedKeyset")

  private val listOfKusKeysetTokenAdapter: JsonAdapter<List<KusKeysetToken>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KusKeysetToken::class.java),
      emptySet(), "orgKeysets")

  override fun fromJson(reader: JsonReader): KusPubnubAuth {
    var ttl: Double? = null
    var sharedKeyset: KusKeysetToken? = null
    var orgKeysets: List<KusKeysetToken>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; an explicit JSON null throws at once
        // instead of waiting for the missing-property check.
        0 -> ttl = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttl", "ttl", reader)
        1 -> sharedKeyset = kusKeysetTokenAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sharedKeyset", "sharedKeyset", reader)
        2 -> orgKeysets = listOfKusKeysetTokenAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("orgKeysets", "orgKeysets", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KusPubnubAuth(
        ttl = ttl ?: throw Util.missingProperty("ttl", "ttl", reader),
        sharedKeyset = sharedKeyset ?: throw Util.missingProperty("sharedKeyset", "sharedKeyset",
            reader),
        orgKeysets = orgKeysets ?: throw Util.missingProperty("orgKeysets", "orgKeysets", reader)
    )
  }

  /**
   * Writes the three fields in a fixed order; a null value must be handled by wrapping the adapter
   * in nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: KusPubnubAuth?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ttl")
    doubleAdapter.toJson(writer, value_.ttl)
    writer.name("sharedKeyset")
    kusKeysetTokenAdapter.toJson(writer, value_.sharedKeyset)
    writer.name("orgKeysets")
    listOfKusKeysetTokenAdapter.toJson(writer, value_.orgKeysets)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("KusPubnubAuth").append(')') }
}
