/*
 * Turns JavaScript stack trace text into structured elements, and then into JVM StackTraceElements
 * or a compact debugging string. extractJsStackTrace trims each line and first tries a
 * Chrome-style pattern that carries a method name. If that fails it tries an iOS-style pattern
 * without one, and it drops lines that match neither pattern. extractJsStackTraceToNative chains
 * that parse with toNativeStackTrace.
 */
package ynab.sharedlibrary.v8

/**
 * Parses each line of a JavaScript stack trace into a [JsStackTraceElement],
 * skipping lines that match neither supported format.
 * */
public fun String.extractJsStackTrace(): Array<JsStackTraceElement> =
    split("\n")
        .map { it.trim() }
        .map { stackTraceLine ->
            val chromeStackTraceRegex = """at\s(.*)\s\((.*):(\d+):(\d+)\)""".toRegex()
            val iosStackTraceRegex = """at\s*(.*):(\d+):(\d+)""".toRegex()

            chromeStackTraceRegex.matchEntire(stackTraceLine)?.let { chromeMatch ->
                val destructuredValues = chromeMatch.destructured
                val (
                    methodName,
                    fileName,
                    lineNumber,
                    columnNumber
                ) = destructuredValues

                JsStackTraceElement(
                    fileName = fileName,
                    methodName = methodName,
                    lineNumber = lineNumber.toInt(),
                    columnNumber = columnNumber.toInt()
                )
            } ?: iosStackTraceRegex.matchEntire(stackTraceLine)?.let { iosMatch ->
                val destructuredValues = iosMatch.destructured

                val (
                    fileName,
                    lineNumber,
                    columnNumber
                ) = destructuredValues

                JsStackTraceElement(
                    fileName = fileName,
                    methodName = null,
                    lineNumber = lineNumber.toInt(),
                    columnNumber = columnNumber.toInt()
                )
            }
        }
        .filterNotNull()
        .toTypedArray()

public fun String.extractJsStackTraceToNative(): Array<StackTraceElement> =
    extractJsStackTrace().toNativeStackTrace()

/**
 * Writes one fileName:lineNumber:columnNumber line per element and leaves out the method name.
 */
public fun Array<JsStackTraceElement>.formatForDebugging(): String {
    val stringBuilder = StringBuilder()

    forEach { element ->
        with(element) {
            stringBuilder.append("${fileName}:${lineNumber}:$columnNumber")
            stringBuilder.appendLine()
        }
    }

    // trim removes the final newline, and an empty array yields an empty string.
    return stringBuilder.toString().trim()
}

/**
 * Converts the elements to native stack trace elements, putting the column
 * number in the declaring class slot and using a placeholder when the
 * method name is missing.
 * */
public fun Array<JsStackTraceElement>.toNativeStackTrace(): Array<StackTraceElement> =
    map { element ->
        StackTraceElement(
            "[column ${element.columnNumber}]",
            element.methodName ?: "[unknown_method]",
            element.fileName,
            element.lineNumber
        )
    }.toTypedArray()
