package ynab.sharedlibrary.v8

// Passes the flag through unchanged.
internal val dbBlock: suspend (Boolean) -> Boolean = { it }
