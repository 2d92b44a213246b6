package ynab.sharedlibrary.v8

/**
 * A JS result that its converter cannot turn into the Kotlin type asked for.
 */
class ConverterException(message: String, cause: Throwable? = null) : Exception(message, cause)
