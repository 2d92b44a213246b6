/*
 * Stand-in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which the registry here does not serve.
 * The binding is inflated into a FrameLayout that AndroidView hosts; update runs on the binding at each
 * recomposition, as in the library.
 */
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                val binding = factory(LayoutInflater.from(context), this, false)
                addView(binding.root)
                tag = binding
            }
        },
        modifier = modifier,
        update = { container ->
            @Suppress("UNCHECKED_CAST")
            (container.tag as T).update()
        },
    )
}
