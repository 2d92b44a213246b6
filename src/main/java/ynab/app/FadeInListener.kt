package ynab.app

import android.animation.Animator
import android.view.View

/**
 * Shows the balance only when its fade starts, since it begins INVISIBLE.
 */
class FadeInListener(private val view: View) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
    view.visibility = View.VISIBLE
  }

  override fun onAnimationEnd(animation: Animator) {
    // Nothing to do
  }

  override fun onAnimationCancel(animation: Animator) {
    // Nothing to do
  }

  override fun onAnimationRepeat(animation: Animator) {
    // Nothing to do
  }
}
