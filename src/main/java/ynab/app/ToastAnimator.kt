/*
 * Shows one toast per updated category at the bottom of a container and animates them in three
 * timed phases. First every toast slides up into its own stacked slot. Then each one replaces its
 * old amount with the new balance while its colors move from the old balance state to the new one.
 * Last, all slide back down and are removed. playToasts builds one AnimatorSet per phase, joins
 * each toast's animators into it so they run together, and posts the start; started sets stay in
 * runningAnimations until the exit set ends or cancelAll ends them.
 */
package ynab.app

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.keys.AppColors
import app.currency.CurrencyFormatter
import ynab.app.edit.CategoryEditResult
import ynab.utils.containsHebrew

class ToastAnimator(
  private val context: Context,
  private val formatter: CurrencyFormatter,
) {
  private val resources = context.resources
  /**
   * Durations and delays are read from integer resources and used as animator milliseconds;
   * spacing is a dimension in pixels, used in the slot math below.
   */
  private val startDelay = resources.getInteger(R.integer.toast_start_delay).toLong()
  private val slideDuration = resources.getInteger(R.integer.toast_slide_duration).toLong()
  private val fadeDuration = resources.getInteger(R.integer.toast_fade_duration).toLong()
  private val staggerDelay = resources.getInteger(R.integer.toast_stagger_offset).toLong()
  private val spacing = resources.getDimension(R.dimen.toast_spacing)
  /**
   * One instance is shared by every slide in and slide out; tension 2 makes each slide pass its
   * target before it settles.
   */
  private val overshootInterpolator = OvershootInterpolator(2f)
  /**
   * Filled by startAnimations and emptied either by ClearOnEndListener when the exit set ends or
   * by cancelAll.
   */
  internal val runningAnimations: MutableSet<AnimatorSet> = mutableSetOf()

  fun cancelAll() {
    // Listeners on the sets are removed before end(), so ending the exit set does not run
    // ClearOnEndListener or onComplete, and the set is not cleared while forEach is still walking
    // it; listeners on the child animators are left in place.
    runningAnimations.forEach { animatorSet ->
      animatorSet.removeAllListeners()
      animatorSet.end()
    }
    runningAnimations.clear()
  }

  fun playToasts(container: ViewGroup, result: CategoryEditResult, onComplete: Runnable? = null) {
    // This scan runs before anything is inflated, so a skipped request adds no views and never
    // calls onComplete.
    for (child in container.children) {
      // If a toast animation is currently running, skip this request.
      if (child.id == R.id.enter_toast) return
    }
    val toastItems = ArrayList<ToastItem>(result.updatedCategories.size)
    val entryAnimatorSet =
      AnimatorSet().apply {
        startDelay = this@ToastAnimator.startDelay
      }
    val updateAnimatorSet =
      AnimatorSet().apply {
        // The update phase is centred between entry and exit: with a start delay of 100, a stagger
        // of 2000 and a fade of 400, it starts at 100 + 1000 - 200 = 900, so the fade's midpoint
        // at 1100 falls halfway between entry at 100 and exit at 2100.
        startDelay =
          this@ToastAnimator.startDelay +
            this@ToastAnimator.staggerDelay / 2 -
            this@ToastAnimator.fadeDuration / 2
      }
    val exitAnimatorSet =
      AnimatorSet().apply {
        startDelay = this@ToastAnimator.startDelay + this@ToastAnimator.staggerDelay
      }

    var entryBuilder: AnimatorSet.Builder? = null
    var updateBuilder: AnimatorSet.Builder? = null
    var exitBuilder: AnimatorSet.Builder? = null

    for (cat in result.updatedCategories) {
      val view =
        LayoutInflater.from(container.context).inflate(R.layout.toast_enter, container, false)
      val item = ToastItem(cat, view, toastItems.size, container)
      toastItems.add(item)
      // Copy the parameters from the inflated layout
      val params = item.view.layoutParams
      val newParams = FrameLayout.LayoutParams(params)
      // The gravity only takes effect if container lays out its children by FrameLayout rules.
      newParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
      container.addView(item.view, newParams)
      // The first toast opens each set with play(); later toasts attach with with(), so every
      // toast in a phase starts at the same moment instead of one after another.
      entryBuilder = entryBuilder?.with(item.slideInAnimator) ?: entryAnimatorSet.play(item.slideInAnimator)
      updateBuilder =
        (updateBuilder?.with(item.fadeInAnimator)
          ?: updateAnimatorSet.play(item.fadeInAnimator))
          .with(item.fadeOutAnimator)
      // Color animators are added only when the old and new states map to different colors, for
      // example positive to negative; a toast that keeps its state just swaps its text.
      if (item.backgroundColor != item.alternateColor) {
        updateBuilder?.with(
          createBackgroundTransition(item, item.backgroundColor, item.alternateColor),
        )
      }
      if (item.textColor != item.alternateTextColor) {
        updateBuilder?.with(createTextColorTransition(item, item.textColor, item.alternateTextColor))
      }
      exitBuilder =
        exitBuilder?.with(item.slideOutAnimator)
          ?: exitAnimatorSet.play(item.slideOutAnimator)
    }

    // An empty category list posts nothing, so onComplete is never run; posting starts the sets on
    // a later turn of the container's message queue, after every toast has been added.
    if (toastItems.isNotEmpty()) {
      container.post {
        startAnimations(entryAnimatorSet, updateAnimatorSet, exitAnimatorSet, onComplete)
      }
    }
  }

  /**
   * Holds one toast: the inflated view, its three text views, its four animators and the color
   * resources for the old and new balance states. The init block shows the old state: old
   * background and text color, old amount, balance hidden, and the whole toast invisible until its
   * slide in starts.
   */
  @SuppressLint("SetTextI18n")
  private inner class ToastItem(
    category: CategoryEditResult.UpdatedCategory,
    mainView: View,
    toastIndex: Int,
    container: ViewGroup,
  ) {
    val view = mainView
    private val nameView: TextView = mainView.findViewById(R.id.entry_name)
    private val amountView: TextView = mainView.findViewById(R.id.entry_amount)
    private val balanceView: TextView = mainView.findViewById(R.id.entry_balance)
    val views: List<TextView> = listOf(nameView, amountView, balanceView)
    val slideInAnimator: ObjectAnimator = createSlideInAnimator(mainView, toastIndex)
    val fadeInAnimator: ObjectAnimator = createFadeInAnimator(balanceView)
    val fadeOutAnimator: ObjectAnimator =
      createFadeOutAnimator(amountView)
    val slideOutAnimator: ObjectAnimator =
      createSlideOutAnimator(mainView, toastIndex, container)
    val backgroundColor: Int = backgroundColorRes(category.oldColor)
    val alternateColor: Int = backgroundColorRes(category.newColor)
    val textColor: Int = textColorRes(category.oldColor)
    val alternateTextColor: Int = textColorRes(category.newColor)

    init {
      // The layout's background has to be a GradientDrawable or this cast throws;
      // createBackgroundTransition makes the same cast on every frame.
      val background = mainView.background as GradientDrawable
      background.setColor(ContextCompat.getColor(context, backgroundColor))
      mainView.visibility = View.INVISIBLE

      // A colon follows the name unless containsHebrew() is true for it.
      nameView.text = category.name + if (category.name.containsHebrew()) "" else ":"
      amountView.text = formatter.formatAmount(category.oldBalance)
      balanceView.text = formatter.formatAmount(category.newBalance)
      balanceView.visibility = View.INVISIBLE
      views.forEach { it.setTextColor(ContextCompat.getColor(context, textColor)) }
    }
  }

  /**
   * Maps a balance state string to a color resource id; this and textColorRes throw
   * IllegalArgumentException for any other string, which ends playToasts while that toast is being
   * built.
   */
  private fun backgroundColorRes(balanceColor: String): Int =
    when (balanceColor) {
      "positive" -> AppColors.positiveBalanceBackground
      "zero" -> AppColors.zeroBalanceBackground
      "negative" -> AppColors.negativeBalanceBackground
      "tentativeNegative" -> AppColors.tentativeNegativeBalanceBackground
      else -> throw IllegalArgumentException("Unknown balance color '$balanceColor'")
    }

  private fun textColorRes(balanceColor: String): Int =
    when (balanceColor) {
      "positive" -> AppColors.positiveBalanceText
      "zero" -> AppColors.zeroBalanceText
      "negative" -> AppColors.negativeBalanceText
      "tentativeNegative" -> AppColors.tentativeNegativeBalanceText
      else -> throw IllegalArgumentException("Unknown balance color '$balanceColor'")
    }

  /**
   * The balance fades in on an accelerating curve while the amount fades out on a decelerating
   * one; the listeners make the balance visible as its fade starts and hide the amount once its
   * fade ends.
   */
  private fun createFadeInAnimator(balanceView: View): ObjectAnimator =
    ObjectAnimator.ofFloat(balanceView, "alpha", 0f, 1f).apply {
      duration = fadeDuration
      interpolator = AccelerateInterpolator(2f)
      addListener(FadeInListener(balanceView))
    }

  private fun createFadeOutAnimator(amountView: View): ObjectAnimator =
    ObjectAnimator.ofFloat(amountView, "alpha", 1f, 0f).apply {
      duration = fadeDuration
      interpolator = DecelerateInterpolator(2f)
      addListener(FadeOutListener(amountView))
    }

  /**
   * Neither color transition sets a duration, so both keep ValueAnimator's default instead of
   * fadeDuration; each frame writes the interpolated color straight into the toast's background.
   */
  private fun createBackgroundTransition(item: ToastItem, startColor: Int, endColor: Int): ValueAnimator =
    ValueAnimator.ofObject(
      ArgbEvaluator(),
      ContextCompat.getColor(context, startColor),
      ContextCompat.getColor(context, endColor),
    ).apply {
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener {
        val background = item.view.background as GradientDrawable
        background.setColor(it.animatedValue as Int)
      }
    }

  private fun createTextColorTransition(item: ToastItem, startColor: Int, endColor: Int): ValueAnimator =
    ValueAnimator.ofObject(
      ArgbEvaluator(),
      ContextCompat.getColor(context, startColor),
      ContextCompat.getColor(context, endColor),
    ).apply {
      interpolator = AccelerateDecelerateInterpolator()
      // All three text views take the same interpolated color, so they stay matched.
      addUpdateListener { item.views.forEach { view -> view.setTextColor(it.animatedValue as Int) } }
    }

  private fun createSlideInAnimator(toastView: View, toastIndex: Int): ObjectAnimator {
    val height = resources.getDimensionPixelSize(R.dimen.toast_height)
    // Slot for a toast, measured up from the container's bottom: with a height of 48 px and a
    // spacing of 8 px, toast 0 rests at -8 and toast 1 at -64, one spacing apart; the slide begins
    // at +height, just below the bottom edge.
    val restingY = -(spacing + (height + spacing) * toastIndex)
    return ObjectAnimator.ofFloat(
      toastView,
      "translationY",
      height.toFloat(),
      restingY,
    ).apply {
      duration = slideDuration
      interpolator = overshootInterpolator
      addListener(SlideInListener(toastView))
    }
  }

  private fun createSlideOutAnimator(toastView: View, toastIndex: Int, container: ViewGroup): ObjectAnimator {
    val height = resources.getDimensionPixelSize(R.dimen.toast_height)
    // Same slot as the slide in, run in reverse, so each toast leaves from where it came to rest;
    // the view is removed from container when the slide ends.
    val restingY = -(spacing + (height + spacing) * toastIndex)
    return ObjectAnimator.ofFloat(
      toastView,
      "translationY",
      restingY,
      height.toFloat(),
    ).apply {
      duration = slideDuration
      interpolator = overshootInterpolator
      addListener(RemoveViewListener(container, toastView))
    }
  }

  private fun startAnimations(
    entryAnimatorSet: AnimatorSet,
    updateAnimatorSet: AnimatorSet,
    exitAnimatorSet: AnimatorSet,
    onComplete: Runnable?,
  ) {
    // All three sets start at once, and their own start delays stagger the phases.
    entryAnimatorSet.start()
    runningAnimations.add(entryAnimatorSet)
    updateAnimatorSet.start()
    runningAnimations.add(updateAnimatorSet)
    exitAnimatorSet.start()
    runningAnimations.add(exitAnimatorSet)
    // Only the exit set carries this listener, so runningAnimations is cleared and onComplete runs
    // when that set ends, whether or not the other sets have finished.
    exitAnimatorSet.addListener(ClearOnEndListener(this, onComplete))
  }
}
