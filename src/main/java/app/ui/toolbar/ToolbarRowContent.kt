/*
 * Emits a row layout by hand for a row-content lambda, using the same (Composer, Int) function
 * shape as TitleTextContent. The modifier, arrangement and vertical alignment are fixed inside
 * invoke, so every instance lays out the same way and only the content differs. A measure policy
 * built from the arrangement and alignment, the composer's local map and a composite key hash are
 * all passed to Updater. The content then runs with RowScopeInstance.a as its receiver.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

internal class ToolbarRowContent(
    private val content: ((RowScope, Composer, Int) -> Unit)?
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This uses the same mask as TitleTextContent: changed values of 2 and 6 both give 2,
        // because 11 drops bit 2.
        if ((changed and 11) == 2 && composer.h()) {
            composer.G()
        } else {
            val rowModifier = SizeKt.d(Modifier.a, 0.0f, 1, null)
            val arrangement = Arrangement.a.c()
            val verticalAlignment = Alignment.a.h()
            // The content is nullable, but the !! below throws NullPointerException if it is null
            // when this branch runs.
            val rowContent = content
            composer.w(693286680)
            val measurePolicy = RowKt.a(arrangement, verticalAlignment, composer, 54)
            composer.w(-1323940314)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.n()
            val nodeCompanion = ComposeUiNode.g0
            val nodeFactory = nodeCompanion.a()
            val skippableContent = LayoutKt.c(rowModifier)
            if (composer.i() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.e()) {
                composer.H(nodeFactory)
            } else {
                composer.o()
            }
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, nodeCompanion.c())
            Updater.c(updater, localMap, nodeCompanion.e())
            val setHash = nodeCompanion.b()
            // updater.p and updater.I run only when updater.e() is true or updater.x() differs
            // from compositeKeyHash. An equal value with e() false skips both calls.
            if (updater.e() || updater.x() != compositeKeyHash) {
                updater.p(compositeKeyHash)
                updater.I(compositeKeyHash, setHash)
            }
            skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.w(2058660585)
            // The value 6 is passed as the changed argument, and RowScopeInstance.a serves as the
            // receiver.
            rowContent!!.invoke(RowScopeInstance.a, composer, 6)
            composer.P()
            composer.r()
            composer.P()
            composer.P()
        }
    }
}
