@file:Suppress("DEPRECATION_ERROR")

package ynab.uicomponents.util

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

/**
 * Provides [values] together with the default ripple as [LocalIndication]
 * and [DefaultColorRippleTheme] as [LocalRippleTheme].
 */
@Composable
internal fun ProvideIndicationAndRippleTheme(
    values: Array<ProvidedValue<*>> = emptyArray(),
    content: @Composable () -> Unit,
) {
    // 3 is only the initial capacity; the list grows if values holds more entries.
    val allValues = ArrayList<ProvidedValue<*>>(3).also {
        it.addAll(values) // our custom values
        // Remembered, so the same ripple indication survives recompositions.
        it.add( // default ripple indication
            LocalIndication provides rememberRipple()
        )
        it.add(LocalRippleTheme provides DefaultColorRippleTheme) // app ripple theme
    }
    CompositionLocalProvider(
        values = *allValues.toTypedArray(),
        content = content,
    )
}

/** The screens' entry to [ProvideIndicationAndRippleTheme]: `IndicationRippleProvider { content }`. */
object IndicationRippleProvider {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = ProvideIndicationAndRippleTheme(content = content)

    @Composable
    fun ProvideIndicationAndRippleTheme(
        values: Array<ProvidedValue<*>> = emptyArray(),
        content: @Composable () -> Unit,
    ) = ynab.uicomponents.util.ProvideIndicationAndRippleTheme(values, content)
}
