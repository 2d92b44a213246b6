/*
 * Wraps a JavaScript view-state model held in a V8 runtime and reads its current state back as a
 * Kotlin RecentMovesDaySectionHeaderViewState. Because the constructor is protected, outside code
 * creates instances through the companion's fromV8Object. getState moves to the runtime's
 * dispatcher, calls the JavaScript getState, finds a converter by reflection and converts the
 * result, then frees the V8 handles made during the call.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

public open class RecentMovesDaySectionHeaderViewStateModel protected constructor(v8Object: V8Object)
    : ViewStateModel(v8Object) {
    public override suspend fun getState(): RecentMovesDaySectionHeaderViewState {
        return withContext(v8Object.runtime.dispatcher()) {
            // Handles created from here on are tracked and freed together in the finally block, so
            // conversion must finish reading jsResult before that release.
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                // The declared return type is non-nullable, so a null or undefined JavaScript
                // result is raised as an error here.
                val jsResult = v8Object.executeJSFunction("getState")
                    ?.replaceUndefinedWithNull()
                ?: throw NullPointerException("Null or undefined value returned from " +
                    "non-nullable V8 function getState")

                // Primitive result types need no conversion
                if (RecentMovesDaySectionHeaderViewState::class in
                    arrayOf<KClass<*>>(Int::class, String::class, Boolean::class)) {
                    return@withContext jsResult as RecentMovesDaySectionHeaderViewState
                }

                // Otherwise look for a declared factory, then fromV8Object, then getByRawValue
                val enumTypeName = RecentMovesDaySectionHeaderViewState::class.simpleName.orEmpty()
                // The converter search runs in this order: a factory the result object itself
                // declares for the type's simple name, then a static fromV8Object(V8Object), then
                // a static getByRawValue taking a String or else a Long. The first one found is
                // used.
                val typeFactoryMethod = (jsResult as? V8Object)?.declaredTypeFactoryMethod(enumTypeName)
                    ?: try {
                        RecentMovesDaySectionHeaderViewState::class.java.getMethod(
                            "fromV8Object",
                            V8Object::class.java
                        )
                    } catch (_: Exception) {
                        arrayListOf(
                            String::class.java,
                            Long::class.java
                        ).map {
                            try {
                                RecentMovesDaySectionHeaderViewState::class.java.getMethod(
                                    "getByRawValue",
                                    it
                                )
                            } catch (_: Exception) {
                                null
                            }
                        }.filterNotNull().firstOrNull()
                        ?: throw IllegalArgumentException(
                            "No converter for type ${RecentMovesDaySectionHeaderViewState::class}"
                        )
                    }

                (typeFactoryMethod.invoke(null, jsResult) as
                    RecentMovesDaySectionHeaderViewState)
            } finally {
                memoryManager.release()
            }
        }
    }

    public companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.RecentMovesDaySectionHeaderViewStateModel"

        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): RecentMovesDaySectionHeaderViewStateModel =
            RecentMovesDaySectionHeaderViewStateModel(v8Object)
    }
}
