/*
 * Holds two composable lambdas for creating a category: one draws the title from string, color and
 * style resources, the other draws NewCategoryScreen with a fixed name for previews.
 */
package ynab.app.category.create

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import ynab.app.StringIds2

object CategoryCreateComposables {
    val textComposable: @Composable () -> Unit = {
        Text(
                text = stringResource(StringIds2.newCategoryTitle),
                color = colorResource(AppColors.titleText),
                style = TextStyles.textStyle20Alt2,
        )
    }

    /**
     * Passes a Ready view state and three empty callbacks, so the screen renders and ignores any
     * input.
     */
    val previewComposable: @Composable ColumnScope.() -> Unit = {
        NewCategoryScreen("Category Name", ViewState.Ready(), {}, {}, {})
    }
}
