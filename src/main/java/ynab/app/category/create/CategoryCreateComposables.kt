package ynab.app.category.create

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.keys.AppColors
import app.keys.TextStyles
import resources.resolve as resolveColor
import resources.resolveString
import ynab.app.StringIds2

object CategoryCreateComposables {
    val textComposable: @Composable () -> Unit = {
        Text(
                text = resolveString(StringIds2.newCategoryTitle),
                color = resolveColor(AppColors.titleText),
                style = TextStyles.textStyle20Alt2,
        )
    }

    /**
     * Draws the screen with a fixed name, a default form state and no-op callbacks, so nothing in
     * it reacts to input.
     */
    val previewComposable: @Composable ColumnScope.() -> Unit = {
        NewCategoryScreen("Category Name", ViewState.Ready(), {}, {}, {})
    }
}
