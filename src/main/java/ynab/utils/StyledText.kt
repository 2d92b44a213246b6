/*
 * Wraps a String in a distinct type, kept unboxed where the compiler can.
 */
package ynab.utils

import kotlin.jvm.JvmInline

@JvmInline
value class StyledText(val value: String)
