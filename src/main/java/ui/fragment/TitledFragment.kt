/*
 * Base fragment that shows the subclass's Compose content over the screen background colour and
 * keeps the title it last set across recreation. The title is saved in onSaveInstanceState, read
 * back in onCreate and applied again in onStart.
 */
package ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.keys.AppColors
import compose.composeView
import androidx.compose.ui.res.colorResource
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

abstract class TitledFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "lastActionBarTitle"
    }

    /**
     * Null until setActionBarTitle is called or a saved title is restored; while null, onStart
     * leaves the action bar title unchanged.
     */
    private var title: String? = null

    protected fun setActionBarTitle(title: String) {
        this.title = title
        setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = savedInstanceState?.getString(ARG_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeView {
            ProvideIndicationAndRippleTheme {
                Box(
                    modifier = Modifier
                        .background(colorResource(AppColors.screenBackground))
                ) {
                    content()
                }
            }
        }
    }

    @Composable
    protected abstract fun content()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The String is stored as a Serializable and read back with getString in onCreate; a null
        // title restores as null.
        outState.putSerializable(ARG_TITLE, title)
    }

    override fun onStart() {
        super.onStart()
        // Applied again on each start because the action bar is shared and other screens may have
        // changed its title.
        title?.let { setTitle(it) }
    }
}
