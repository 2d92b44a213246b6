package ynab.app

import android.animation.Animator
import android.view.View

class SlideInListener(private val view: View) : Animator.AnimatorListener {
  /**
   * The toast becomes visible only once sliding starts, not during the start delay.
   */
  override fun onAnimationStart(animation: Animator) {
    view.visibility = View.VISIBLE
  }

  override fun onAnimationCancel(animation: Animator) {
    // Nothing to do.
  }

  override fun onAnimationRepeat(animation: Animator) {
    // Nothing to do.
  }

  override fun onAnimationEnd(animation: Animator) {
    // Nothing to do.
  }
}
