package app.ui.toolbar

import app.buttons.IconButton
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import icons.Icons
import icons.Close
import resources.ColorResolver

object ToolbarLambdas {
    /**
     * Default for TopAppBar's actions when that argument is omitted. Its content emits nothing in
     * either branch.
     */
    var emptyActionsSlot: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaKt.c(-1662706811, false, PlaceholderActionsContent) as (RowScope, Composer, Int) -> Unit

    var categoryTitle: (Composer, Int) -> Unit =
        ComposableLambdaKt.c(1882785580, false, CategoryTitleContent) as (Composer, Int) -> Unit

    var closeButton: (Composer, Int) -> Unit =
        ComposableLambdaKt.c(-75789206, false, CloseButtonContent) as (Composer, Int) -> Unit

    var saveButton: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaKt.c(1697328225, false, SaveButtonContent) as (RowScope, Composer, Int) -> Unit

    /**
     * For two-argument lambdas, changed and 11 keeps bits 0, 1 and 3. Only when that gives 2 and
     * composer.h() is true is G() called in place of the text.
     */
    private object CategoryTitleContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.h()) {
                composer.G()
            } else {
                TextKt.b(
                    "New Category",
                    null,
                    ColorResolver.resolve(AppColors.toolbarTitle),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.getTextStyle20Alt2,
                    composer,
                    6,
                    0,
                    65530
                )
            }
        }
    }

    /**
     * Same mask 11 and target 2 as CategoryTitleContent. Either G() is called or the IconButton is
     * emitted, never both.
     */
    private object CloseButtonContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.h()) {
                composer.G()
            } else {
                IconButton(
                    getClose(Icons),
                    "Close",
                    {},
                    null,
                    null,
                    false,
                    0,
                    composer,
                    432,
                    120
                )
            }
        }
    }

    /**
     * Three-argument lambdas use mask 81 (bits 0, 4 and 6) with target 16. The RowScope group in
     * bits 1 to 3 is left out because topAppBar is never read.
     */
    private object SaveButtonContent : (RowScope, Composer, Int) -> Unit {
        override fun invoke(topAppBar: RowScope, composer: Composer, changed: Int) {
            if ((changed and 81) == 16 && composer.h()) {
                composer.G()
            } else {
                ActionButton(
                    "SAVE",
                    true,
                    {},
                    null,
                    composer,
                    438,
                    8
                )
            }
        }
    }

    /**
     * Emits nothing. As the actions default it gives an empty row while ToolbarRowContent still
     * gets a non-null lambda to call.
     */
    private object PlaceholderActionsContent : (RowScope, Composer, Int) -> Unit {
        override fun invoke(topAppBar: RowScope, composer: Composer, changed: Int) {
            if ((changed and 81) == 16 && composer.h()) {
                composer.G()
            }
        }
    }
}
