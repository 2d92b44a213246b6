/*
 * Pairs a name with an InputStream from which a script is read.
 */
package ynab.sharedlibrary.v8

import java.io.InputStream

class Script(
    val name: String,
    val stream: InputStream
)
