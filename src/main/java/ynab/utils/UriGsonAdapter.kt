/*
 * A Gson adapter that writes a Uri as its string form and reads it back with Uri.parse;
 * GsonProvider registers it.
 */
package ynab.utils

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UriGsonAdapter : JsonSerializer<Uri>, JsonDeserializer<Uri> {
    /**
     * Uri.parse does not validate its input, so any JSON string becomes a Uri.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Uri {
        return Uri.parse(json.asString)
    }

    override fun serialize(src: Uri, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.toString())
    }
}
