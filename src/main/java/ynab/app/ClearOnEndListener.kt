/*
 * Animator listener that, once the animation ends, empties the toast animator's running set and
 * then runs the optional completion callback; cancel, repeat and start do nothing.
 */
package ynab.app

import android.animation.Animator

class ClearOnEndListener(
  private val toastAnimator: ToastAnimator,
  private val onComplete: Runnable?,
) : Animator.AnimatorListener {
  override fun onAnimationEnd(animation: Animator) {
    toastAnimator.runningAnimations.clear()
    onComplete?.run()
  }

  override fun onAnimationCancel(animation: Animator) = Unit

  override fun onAnimationRepeat(animation: Animator) = Unit

  override fun onAnimationStart(animation: Animator) = Unit
}
