package copy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.TextStyles
import ynab.utils.StyledText

/**
 * The texts of a category wizard page: a heading and a body, either of which a page may leave out.
 */
data class Copy(val header: String?, val body: StyledText?)

/**
 * Shows a wizard page's heading above its body, each only when the page gives it.
 */
@Composable
fun CopyContent(content: Copy, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        content.header?.let { Text(text = it, style = TextStyles.textStyle24) }
        if (content.header != null && content.body != null) {
            Spacer(Modifier.height(8.dp))
        }
        content.body?.let { Text(text = it.value, style = TextStyles.textStyle16Alt) }
    }
}
