package ynab.uicomponents.util

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass

/**
 * This will set up a LazyList, and will insert a divider between two consecutive items of the same type when that type is in [dividedTypes].
 * Because this is using List<T> and only items that exist, it will not insert a divider after the last item.
 */
@Composable()
public fun <T : Any> DividedItems(
  items: List<T>,
  key: (item: T) -> String,
  dividedTypes: List<KClass<out T>>,
  modifier: Modifier = Modifier,
  renderItem: @Composable (item: T) -> Unit,
) {
  LazyColumn(modifier = modifier) {
    // Keys come from the caller and must be unique across items, because LazyColumn rejects
    // duplicate keys.
    items(items.size, key = { index -> key(items[index]) }) { index ->
      if (index > 0 && dividedTypes.contains(items[index - 1]::class) && items[index]::class == items[index - 1]::class) {
        // The divider sits at the top of the current item's slot. Classes must match exactly, so
        // subclasses of a listed type do not count. For [A, A, B] with A listed, only index 1 gets
        // one.
        YnabDivider()
      }
      renderItem(items[index])
    }
  }
}
