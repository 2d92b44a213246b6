/*
 * Wraps a JavaScript structured-list object living in a V8 runtime and exposes its section counts,
 * row counts, section headers, section footers, rows and identifier lookup as suspend calls. Each
 * method that returns a model switches to the runtime's dispatcher and calls the JS function of
 * the same name. It turns undefined into null, then builds a ViewStateModel from the returned
 * V8Object through a factory method found by reflection. The two count methods delegate to
 * invokeLongFunction. The constructor is protected, so callers create instances through
 * fromV8Object or a subclass.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.withContext

open class ViewStateModelStructuredList protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.ViewStateModelStructuredList"

        /**
         * JvmStatic puts a real static fromV8Object on the Java class, so reflective callers can
         * find it with getMethod and invoke it with a null receiver, as done below for
         * ViewStateModel.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ViewStateModelStructuredList {
            return ViewStateModelStructuredList(v8Object)
        }
    }

    open suspend fun footerForSection(section: Long): ViewStateModel? {
        // Reads the property once so the dispatcher lookup and the JS call below use the same
        // object reference.
        val v8Object = v8Object

        // J2V8 runtimes must be used from the thread that holds their lock, so every JS call runs
        // on the runtime's own dispatcher.
        return withContext(v8Object.runtime.dispatcher()) {
            val parameters = arrayOf<Any>(section)

            (v8Object.executeJSFunction("footerForSection", *parameters) as V8Object?)
                ?.replaceUndefinedWithNull()
                ?.let {
                    // Prefer the factory declared by the JS object, else fall back to ViewStateModel.fromV8Object
                    val method = it.declaredTypeFactoryMethod(ViewStateModel::class.simpleName ?: "")
                        ?: (try {
                            // getMethod throws when ViewStateModel has no such method; the catch
                            // maps that to null so the next elvis raises IllegalArgumentException
                            // instead.
                            ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (e: Exception) {
                            null
                        })
                        ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    // invoke with a null receiver works only for a static method; the nullable
                    // cast lets a factory return null.
                    method.invoke(null, it) as ViewStateModel?
                }
        }
    }

    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val v8Object = v8Object

        return withContext(v8Object.runtime.dispatcher()) {
            // The identifier string is passed unchanged as the single JS argument.
            val parameters = arrayOf<Any>(identifier)

            (v8Object.executeJSFunction("getViewStateModelForIdentifier", *parameters) as V8Object?)
                ?.replaceUndefinedWithNull()
                ?.let {
                    // Prefer the factory declared by the JS object, else fall back to ViewStateModel.fromV8Object
                    val method = it.declaredTypeFactoryMethod(ViewStateModel::class.simpleName ?: "")
                        ?: (try {
                            ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (e: Exception) {
                            null
                        })
                        ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    // A null or undefined JS result skips this block entirely, so the method
                    // returns null rather than throwing.
                    method.invoke(null, it) as ViewStateModel?
                }
        }
    }

    open suspend fun headerForSection(section: Long): ViewStateModel? {
        val v8Object = v8Object

        return withContext(v8Object.runtime.dispatcher()) {
            // The section index is boxed into an Any array and spread into executeJSFunction as
            // the only argument.
            val parameters = arrayOf<Any>(section)

            (v8Object.executeJSFunction("headerForSection", *parameters) as V8Object?)
                ?.replaceUndefinedWithNull()
                ?.let {
                    // Prefer the factory declared by the JS object, else fall back to ViewStateModel.fromV8Object
                    val method = it.declaredTypeFactoryMethod(ViewStateModel::class.simpleName ?: "")
                        ?: (try {
                            ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (e: Exception) {
                            null
                        })
                        ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    method.invoke(null, it) as ViewStateModel?
                }
        }
    }

    open suspend fun numberOfRowsInSection(section: Long): Long {
        // Delegates instead of converting an object, since the JS side returns a plain number for
        // this call.
        return invokeLongFunction("numberOfRowsInSection", arrayOf<Any>(section))
    }

    open suspend fun numberOfSections(): Long {
        // An empty array passes no arguments to the JS function.
        return invokeLongFunction("numberOfSections", arrayOf<Any>())
    }

    open suspend fun rowInSection(section: Long, row: Long): ViewStateModel? {
        val v8Object = v8Object

        return withContext(v8Object.runtime.dispatcher()) {
            // Argument order is section then row, so rowInSection(2, 0) calls the JS function with
            // (2, 0) and asks for the first row of the third section, assuming zero-based indexes.
            val parameters = arrayOf<Any>(section, row)

            (v8Object.executeJSFunction("rowInSection", *parameters) as V8Object?)
                ?.replaceUndefinedWithNull()
                ?.let {
                    // Prefer the factory declared by the JS object, else fall back to ViewStateModel.fromV8Object
                    val method = it.declaredTypeFactoryMethod(ViewStateModel::class.simpleName ?: "")
                        ?: (try {
                            ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (e: Exception) {
                            null
                        })
                        ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    // Same conversion as the header and footer methods; the JS object's declared
                    // factory wins over the ViewStateModel fallback.
                    method.invoke(null, it) as ViewStateModel?
                }
        }
    }
}
