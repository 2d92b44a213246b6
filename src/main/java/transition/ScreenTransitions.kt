package transition

import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import ynab.uicomponents.transitions.ScreenTransition

/**
 * FORWARD slides the fragment in from the end edge and back out to it; NONE shows it at once.
 */
fun Fragment.applyScreenTransition(screenTransition: ScreenTransition) {
    when (screenTransition) {
        ScreenTransition.NONE -> {
            enterTransition = null
            returnTransition = null
        }
        ScreenTransition.FORWARD -> {
            enterTransition = Slide(Gravity.END)
            returnTransition = Slide(Gravity.END)
        }
    }
}
