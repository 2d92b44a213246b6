/*
 * Turns the value a JS call returns, always read as element 0 of the V8 result array, into a typed
 * Kotlin value. Each converter is a ReturnConverter, and genericConverter picks one from the
 * reified target type, falling back to a static fromV8Object factory found by reflection.
 * Converters that read fields close their V8 handles once they have copied the fields into Kotlin
 * values. v8ObjectConverter hands the open handle to the caller instead.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value

import java.lang.reflect.ParameterizedType
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import timber.log.Timber

import ynab.sharedlibrary.FamilyInviteResponse
import ynab.sharedlibrary.InviteStatus
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.userstore.LoggedInUser
import ynab.utils.GsonProvider

class Converters(private val v8: V8, private val v8Json: V8Object) {
    private val gson = GsonProvider.gson

    val voidConverter: ReturnConverter<Unit> = ReturnConverter { }

    /**
     * If the result is not a boolean, the result is logged as JSON and true is returned, so
     * callers never see a failure here.
     */
    val booleanConverter: ReturnConverter<Boolean> = ReturnConverter {
        if (it.getType(0) == V8Value.BOOLEAN) {
            it.getBoolean(0)
        } else {
            Timber.e("Expecting boolean, but got unexpected result type")
            Timber.e(v8Json.executeStringFunction("stringify", it))
            true // As the default value
        }
    }

    val loginResultConverter: ReturnConverter<LoginResult> = ReturnConverter {
        // Every field is copied into a Kotlin string before the handle is closed, so the returned
        // LoginResult holds no V8 handle.
        val users = it.getObject(0)
        val sessionToken = users.getString("sessionToken")
        val userId = users.getString("userId")
        val castleUserJWT = users.getString("castleUserJWT")
        users.close()

        LoginResult(userId, sessionToken, castleUserJWT)
    }

    val loggedInUserConverter: ReturnConverter<LoggedInUser?> = ReturnConverter {
        val json = it.getObject(0)
        val user = json.getObject("user")
        val sessionToken = json.getString("sessionToken")

        val userEmail = user.getString("email")
        val userId = user.getString("entityId")
        val castleUserJWT = json.getString("castleUserJWT")
        // The nested user handle is closed before its parent json handle, and only after all
        // fields have been read.
        user.close()
        json.close()

        LoggedInUser(userId, userEmail, sessionToken, "email", castleUserJWT)
    }

    val familyInviteResponseConverter: ReturnConverter<FamilyInviteResponse> = ReturnConverter {
        val json = it.getObject(0)
        val inviteCode = json.getString("invite_code")
        val inviterEmail = json.getString("inviter_email")
        val inviterName = json.getString("inviter_name")
        val inviteeEmail = json.getString("invitee_email")
        val inviteeName = json.getString("invitee_name")
        val dateString = json.getString("expires_at")
        val inviteStatusString = json.getString("status")
        json.close()
        val inviteStatus = InviteStatus.fromString(inviteStatusString)
        // ISO_DATE_TIME needs a time part, so an expires_at holding only a date throws
        // DateTimeParseException. Only the date part is kept in the result.
        val expiredAt = LocalDate.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
        FamilyInviteResponse(
            inviteStatus,
            inviteCode,
            expiredAt,
            inviterEmail,
            inviterName,
            inviteeEmail,
            inviteeName
        )
    }

    val validationErrorCollectionReturnConverter: ReturnConverter<ValidationErrorCollection?> =
        ReturnConverter {
            val jsonObject = it.getObject(0)
            ValidationErrorCollection.fromV8Object(jsonObject)
        }

    val transactionBuilderConverter: ReturnConverter<TransactionBuilder> = ReturnConverter {
        val rawEditSession = it.getObject(0)
        // executeStringFunction takes an argument array, so the edit session is wrapped in a
        // one-element array and passed as the single argument to JSON.stringify. Gson then parses
        // that text into a TransactionBuilder.
        val objectToStringifyList = V8Array(v8)
            .push(rawEditSession)
        val stringify = v8Json.executeStringFunction("stringify", objectToStringifyList)
        // Both handles are closed before parsing, because from here on only the JSON string is
        // used.
        objectToStringifyList.close()
        rawEditSession.close()
        gson.fromJson(
            stringify,
            TransactionBuilder::class.java,
        )
    }

    /**
     * NOTE that this converter assumes that you will call close() on the output.
     */
    val v8ObjectConverter: ReturnConverter<V8Object?> = ReturnConverter { it.getObject(0) }

    val stringConverter: ReturnConverter<String> = ReturnConverter { it.get(0) as String }

    val listOfAnyConverter: ReturnConverter<List<Any>> = ReturnConverter {
        val rawArray = it.getObject(0) as V8Array
        ListConverters.any(rawArray)
    }

    val listOfStringConverter: ReturnConverter<List<String>> = ReturnConverter {
        val rawArray = it.getObject(0) as V8Array
        ListConverters.string(rawArray)
    }

    val viewState: ReturnConverter<ViewState?> = ReturnConverter {
        val json = it.getObject(0)
        // Undefined fields are replaced with null before mapping, and a null result gives a null
        // ViewState.
        json?.replaceUndefinedWithNull()?.toViewState()
    }

    @PublishedApi
    @OptIn(ExperimentalStdlibApi::class)
    internal fun converterForList(type: KType): ReturnConverter<out List<Any>> {
        // The Java type of a List type is expected to be a ParameterizedType; any other shape
        // throws UnsupportedOperationException.
        val listType = type.javaType as? ParameterizedType
            ?: throw UnsupportedOperationException("Fail to cast list type to ParameterizedType: $type")

        // A List of String uses the string converter, and any other element type, for example a
        // List of Int, falls back to the untyped list converter.
        return when (listType.actualTypeArguments.single()) {
            String::class.java -> listOfStringConverter
            else -> listOfAnyConverter
        }
    }

    /**
     * This is the starting point to handle generics. It does not yet handle nested generics.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> genericConverter(): ReturnConverter<T> {
        return when {
            // ViewState and List are tested with isAssignableFrom before the exact-class checks,
            // so their subtypes also match.
            ViewState::class.java.isAssignableFrom(T::class.java) -> viewState as ReturnConverter<T>
            List::class.java.isAssignableFrom(T::class.java) -> converterForList(typeOf<T>()) as ReturnConverter<T>
            // Results that are not objects go through their typed converters.
            T::class == Unit::class -> voidConverter as ReturnConverter<T>
            T::class == Boolean::class -> booleanConverter as ReturnConverter<T>
            T::class == String::class -> stringConverter as ReturnConverter<T>
            T::class == LoginResult::class -> loginResultConverter as ReturnConverter<T>
            T::class == FamilyInviteResponse::class -> familyInviteResponseConverter as ReturnConverter<T>
            T::class == TransactionBuilder::class -> transactionBuilderConverter as ReturnConverter<T>
            else -> {
                // Types convertible from a V8Object expose a static fromV8Object(V8Object) factory.
                val factory = try {
                    // getMethod finds only public methods. invoke is later called with a null
                    // receiver, so the method must be static on the class, or visible as static.
                    T::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                val typeForMsg = T::class.qualifiedName

                // A missing factory throws IllegalStateException when the converter is built, not
                // when a result is converted.
                if (factory == null) error(
                    "Unexpected generic conversion: $typeForMsg",
                )

                object : ReturnConverter<T> {
                    override fun convert(params: V8Array): T {
                        // Undefined values become null before the factory sees them, and an absent
                        // result passes null to the factory.
                        val json = params.getObject(0)?.replaceUndefinedWithNull()
                        return factory.invoke(null, json) as T
                    }
                }
            }
        }
    }
}
