/*
 * Models UI text as a literal, a string resource or a plural resource, each turned into a String
 * only when resolve gets a Context; resolveComposable takes that Context from LocalContext.
 */
package ynab.ui_utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

sealed class UiText {
    class UiTextPlain(private val value: String) : UiText() {
        override fun resolve(context: Context): String = value
    }

    class UiTextResource(@StringRes val resId: Int, vararg args: Any) : UiText() {

        val args: Array<out Any> = args

        override fun resolve(context: Context): String {
            return context.getString(
                resId,
                *args.map { arg ->
                    if (arg is UiText) {
                        // Nested UiText arguments are resolved with the same context before
                        // formatting, so the text can be built from other text; other arguments
                        // pass through unchanged.
                        arg.resolve(context)
                    } else {
                        arg
                    }
                }.toTypedArray()
            )
        }
    }

    class UiTextPlural(
        @PluralsRes private val resId: Int,
        private val quantity: Int,
        private vararg val args: Any
    ) : UiText() {
        override fun resolve(context: Context): String {
            // The quantity picks the plural form, and args go to formatting as given.
            return context.resources.getQuantityString(resId, quantity, *args)
        }
    }

    abstract fun resolve(context: Context): String

    @Composable
    fun resolveComposable(): String {
        val context = LocalContext.current
        return resolve(context)
    }
}
