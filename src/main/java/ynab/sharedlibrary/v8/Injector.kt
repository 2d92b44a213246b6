package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

object Injector {

    /**
     * Iterates over all functions with the JsFunction annotation and calls to register each one in V8
     */
    fun inject(v8object: V8Object, methodProvider: Any = v8object): List<Long> {

        // Only methods declared on methodProvider's own class are scanned, not inherited ones.
        // Unannotated methods are dropped, giving one entry per registration.
        val del = methodProvider::class.java.declaredMethods
            .mapNotNull { del ->
                val annotation = del.getAnnotation(JsFunction::class.java)
                annotation?.let {
                    registerKotlinMethod(v8object, methodProvider, del.name, annotation.value, del.parameterTypes)
                }
            }

        return del
    }
}
