package ynab.sharedlibrary

import java.io.InputStream

/** Wraps the stream of the bundled formats asset. */
class FormatsStream(val stream: InputStream)
