/*
 * Wraps a JavaScript preview-page view model that lives in a V8 runtime and reads its page data
 * back into Kotlin. createInstance builds the JavaScript object, passing a default entity manager
 * as its constructor argument. getPageData then calls the object's getPageData function on the
 * runtime's dispatcher. It turns the returned V8 value into a PreviewPageData through a factory
 * method found by reflection. V8 handles created during that call are tracked by a MemoryManager
 * and released when the call ends, whether it succeeds or throws.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class PreviewPage protected constructor(v8: V8, vararg args: Any?) :
    V8SharedLibraryLiveNewableObject(
        v8,
        jsClassName,
        *args
    )
{
    open suspend fun getPageData(): PreviewPageData {
        // A V8 runtime must be used from the thread that owns it, so all work here runs on the
        // dispatcher obtained from the runtime and not on the caller's context.
        return withContext<PreviewPageData>(v8Object.runtime.dispatcher()) {
            // Created before any V8 call so that handles made inside the block, including the raw
            // result, are released in the finally clause after conversion has copied out what it
            // needs.
            val manager = MemoryManager(v8Object.runtime)
            try {
                val __convertedResult = v8Object.executeJSFunction("getPageData")
                    ?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getPageData")
                // Only Int, String and Boolean results are cast straight through; any other target
                // type, PreviewPageData included, must go through a converter.
                if (PreviewPageData::class in arrayOf<kotlin.reflect.KClass<*>>(
                        Int::class,
                        String::class,
                        Boolean::class
                    )
                ) {
                    __convertedResult as PreviewPageData
                } else {
                    val __enumType = PreviewPageData::class.simpleName.orEmpty()
                    // Converter lookup: declared factory, then fromV8Object, then getByRawValue
                    val __V8ObjectConverter =
                        (__convertedResult as? V8Object)?.declaredTypeFactoryMethod(__enumType)
                            ?: try {
                                PreviewPageData::class.java.getMethod(
                                    "fromV8Object", V8Object::class.java
                                )
                            } catch (e: Exception) {
                                null
                            }
                            ?: listOf(
                                String::class.java,
                                Long::class.javaPrimitiveType
                            ).firstNotNullOfOrNull { __klass ->
                                try {
                                    PreviewPageData::class.java.getMethod("getByRawValue", __klass)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?: throw IllegalArgumentException("No converter for type ${PreviewPageData::class}")
                    // Each candidate converter is a static method, hence the null receiver; the V8
                    // value is passed as its single argument and the result is cast to the target
                    // type.
                    __V8ObjectConverter.invoke(
                        null,
                        __convertedResult
                    ) as PreviewPageData
                }
            } finally {
                manager.release()
            }
        }
    }

    companion object {
        /**
         * Passed to the base constructor as the JavaScript class name to instantiate.
         */
        private const val jsClassName = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.PreviewPage"

        /**
         * The entity manager is released only after the constructor returns, so it stays live
         * while it is handed to the JavaScript constructor.
         */
        fun createInstance(v8: V8): PreviewPage {
            return CleanupList().let { list ->
                val defaultEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
                list.add(defaultEntityManager)
                PreviewPage(v8, defaultEntityManager).also {
                    list.release()
                }
            }
        }
    }
}
