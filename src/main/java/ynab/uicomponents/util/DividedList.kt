package ynab.uicomponents.util

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

/**
 * Renders a list of items using a column with supplied dividers between each item
 */
@Composable
fun <T : Any> ColumnScope.RenderDivided(
    items: List<T>,
    divider: @Composable () -> Unit = @Composable {
        YnabDivider()
    },
    renderItem: @Composable (T) -> Unit
) {
    items.forEachIndexed { index, item ->
        renderItem(item)
        // No divider after last item
        if (index != items.lastIndex) {
            divider.invoke()
        }
    }
}

@Composable
fun <T : Any> renderItemsWithTypeDividers(
    items: List<T>,
    dividedTypes: List<KClass<out T>>,
    renderItem: @Composable (T) -> Unit
) {
    // Starts null, so the first item never gets a divider above it.
    var previousType: KClass<out T>? = null
    for (item in items) {
        // Dividers appear only between consecutive items of the same listed type; a type change
        // draws none.
        if (item::class in dividedTypes && item::class == previousType) {
            YnabDivider()
        }
        renderItem(item)
        previousType = item::class
    }
}
