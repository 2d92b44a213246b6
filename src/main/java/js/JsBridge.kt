package js

/**
 * Runs a global function of the shared library's JavaScript with the given arguments and returns
 * its result.
 */
interface JsBridge {
    suspend fun executeJsFunction(jsFunctionName: String, args: Array<Any?>): Any?
}
