/*
 * Holds one JavaScript stack frame's position; methodName may be null.
 */
package ynab.sharedlibrary.v8

data class JsStackTraceElement(
    val fileName: String,
    val methodName: String?,
    val lineNumber: Int,
    val columnNumber: Int,
)
