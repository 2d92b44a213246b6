package ynab.app

import android.animation.Animator
import android.view.View

class FadeOutListener(private val view: View) : Animator.AnimatorListener {
  /**
   * This also runs when cancelAll ends the set early, leaving the amount hidden.
   */
  override fun onAnimationEnd(animation: Animator) {
    view.visibility = View.INVISIBLE
  }

  override fun onAnimationCancel(animation: Animator) {
    // Nothing to do
  }

  override fun onAnimationRepeat(animation: Animator) {
    // Nothing to do
  }

  override fun onAnimationStart(animation: Animator) {
    // Nothing to do
  }
}
