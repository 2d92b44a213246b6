/*
 * Animator listener that removes the given view from its container when the animation ends; with a
 * null container this does nothing, and cancel, repeat and start also do nothing.
 */
package ynab.app

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class RemoveViewListener(
  private val container: ViewGroup?,
  private val view: View,
) : Animator.AnimatorListener {
  override fun onAnimationEnd(animator: Animator) {
    this.container?.removeView(view)
  }

  override fun onAnimationCancel(animation: Animator) {
    // Nothing to do.
  }

  override fun onAnimationRepeat(animation: Animator) {
    // Nothing to do.
  }

  override fun onAnimationStart(animation: Animator) {
    // Nothing to do.
  }
}
