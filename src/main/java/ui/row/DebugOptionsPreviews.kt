package ui.row

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.keys.CategoryOverviewRowIcon

/**
 * Composable lambdas shared by the debug option rows and their preview.
 */
object DebugOptionsPreviews {
    /**
     * The lambda passes its Modifier through as the icon's second argument.
     */
    val defaultPreview: @Composable (Modifier) -> Unit = {
        CategoryOverviewRowIcon(null, it)
    }

    /**
     * The action is empty, so tapping this preview row does nothing.
     */
    val moreOptionsPreview: @Composable ColumnScope.() -> Unit = {
        ActionRow(label = "More Options", onTap = { })
    }
}
