package A0

import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import compose.composeView

/** The fragment-to-view helper under the name the acknowledgements fragment calls: a ComposeView showing [content]. */
object a_2 {
    fun a(fragment: Fragment, content: @Composable () -> Unit): View = fragment.composeView(content)
}
