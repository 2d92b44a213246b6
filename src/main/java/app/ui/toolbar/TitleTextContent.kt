/*
 * Wraps a composable lambda in the (Composer, Int) function shape. On invoke it either calls
 * composer.G() or hands the wrapped content to CompositionLocalKt.a, together with a value built
 * from ContentAlpha members.
 */
package app.ui.toolbar

import androidx.compose.material.ContentAlpha
import androidx.compose.material.ContentAlphaKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue

internal class TitleTextContent(
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The mask 11 keeps bits 0, 1 and 3, so changed values of 2 and 6 both pass this test and
        // 3 does not.
        if ((changed and 11) == 2 && composer.h()) {
            composer.G()
        } else {
            CompositionLocalKt.a(
                ContentAlphaKt.a().c(ContentAlpha.a.c(composer, ContentAlpha.b)),
                content,
                composer,
                ProvidedValue.d
            )
        }
    }
}
