/*
 * Design-time Compose previews of the overspent category list: the first three sample categories,
 * an empty list and the full sample list. Each one sits in PreviewWrapper, which puts its content
 * in a column on the app background colour. A separate lambda with an AnimatedVisibilityScope
 * receiver shows the select-category hint followed by a full-width spacer.
 */
package ynab.app.overspentcategories

import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

val animatedVisibilityPreview: @Composable AnimatedVisibilityScope.() -> Unit = {
    SelectCategoryHint()
    Spacer(modifier = Modifier.fillMaxWidth())
}

@Preview
@Composable
fun firstThreeCategoriesPreview() {
    PreviewWrapper {
        // take(3) returns the whole list if there are fewer than three samples.
        CategoryList(categories = sampleCategories.take(3), onClick = {})
    }
}

@Preview
@Composable
fun emptyCategoriesPreview() {
    PreviewWrapper {
        // Shows how the list renders when nothing is overspent.
        CategoryList(categories = listOf(), onClick = {})
    }
}

@Preview
@Composable
fun categoriesPreview() {
    PreviewWrapper {
        CategoryList(categories = sampleCategories, onClick = {})
    }
}

/** Frame for this screen's previews: the content in a column on the app's background colour. */
@Composable
private fun PreviewWrapper(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.background(colorResource(AppColors.background)), content = content)
}
