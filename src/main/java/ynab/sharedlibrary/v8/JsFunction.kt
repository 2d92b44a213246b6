package ynab.sharedlibrary.v8

/**
 * Marks a method that is exposed to JavaScript under the name given by [value].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsFunction(val value: String)
