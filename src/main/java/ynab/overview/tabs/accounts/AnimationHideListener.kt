package ynab.overview.tabs.accounts

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter

/**
 * Animation listener that hides the label when the animation ends or is cancelled.
 */
class AnimationHideListener(private val fragment: TransactionsListFragment) : AnimatorListenerAdapter() {
    /**
     * Both cancel and end hide the label, so an interrupted animation never leaves it visible. A
     * null binding skips the change.
     */
    override fun onAnimationCancel(animation: Animator) {
        fragment.binding?.labelText?.visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding?.labelText?.visibility = View.INVISIBLE
    }
}
