/*
 * Wraps any value so Compose treats it as stable through @Immutable.
 */
package ynab.uicomponents.text

import androidx.compose.runtime.Immutable

@Immutable
data class ImmutableWrapper<T>(val value: T)
