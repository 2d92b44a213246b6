/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a whole Activity window
 * or for one EditText. The EditText path shows the keyboard at once if the field is already the
 * active input view. Otherwise it posts to the view's queue, and postShowKeyboard posts again, so
 * the check reruns two message-loop turns later. If the field still is not active then, it only
 * logs a warning.
 */
package ynab.keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import timber.log.Timber

object KeyboardUtils {
    private fun postShowKeyboard(
        editText: EditText,
        imm: InputMethodManager,
    ) {
        editText.post {
            if (imm.isActive(editText)) {
                logger.v("editText is now the active view; showing keyboard.")
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                logger.w("editText is still not the active view. Did you call requestFocus?")
            }
        }
    }

    private val logger: Timber.Tree
        get() = Timber.tag("KeyboardUtils")

    fun hideKeyboard(activity: Activity) {
        logger.v("::hideKeyboard")
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor root view's window token targets the whole window, so the keyboard is hidden
        // whichever view in it has focus.
        imm.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, 0)
    }

    fun showKeyboard(activity: Activity) {
        logger.v("::showKeyboard(Activity)")
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles rather than shows, so the result depends on the keyboard's current state
        // instead of always opening it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun showKeyboard(editText: EditText) {
        logger.v("::showKeyboard(EditText)")
        val imm =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (imm.isActive(editText)) {
            logger.v("editText is already the active view; showing keyboard.")
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            logger.v("editText is not the active view yet; delaying...")
            editText.post {
                postShowKeyboard(editText, imm)
            }
        }
    }
}
