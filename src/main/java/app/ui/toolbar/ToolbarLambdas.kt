/*
 * Holds ready-made composable lambdas for the toolbar: a fixed title, a close icon and a save
 * action.
 */
package app.ui.toolbar

import app.buttons.IconButton
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import icons.Icons
import icons.Close
import androidx.compose.ui.res.colorResource

object ToolbarLambdas {
    /** Default for TopAppBar's actions when that argument is omitted: it emits nothing. */
    val emptyActionsSlot: @Composable RowScope.() -> Unit = {}

    val categoryTitle: @Composable () -> Unit = {
        Text(
            "New Category",
            color = colorResource(AppColors.toolbarTitle),
            style = TextStyles.getTextStyle20Alt2,
        )
    }

    /**
     * Typed as a composable () -> Unit, so it fits TopAppBar's navigationIcon parameter.
     */
    val closeButton: @Composable () -> Unit = { IconButton(Icons.Close, "Close", {}) }

    /**
     * The RowScope receiver lets it be passed as TopAppBar's actions; ActionButton comes from
     * ToolbarKt.
     */
    val saveButton: @Composable RowScope.() -> Unit = { ActionButton("SAVE", true, {}) }
}
