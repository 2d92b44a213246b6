package segmentedpicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pickers.frequencyChoiceList

/**
 * A row of equal segments, one per item; the selected one is filled. Tapping another segment
 * reports its index and item. Drawn by the tree's segmented control, [frequencyChoiceList].
 */
@Composable
fun SegmentedPicker(
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
) = frequencyChoiceList(
    choices = items,
    selectedIndex = selectedIndex,
    onTap = { index, item -> if (index != selectedIndex) onItemSelected(index, item) },
    modifier = modifier,
)
