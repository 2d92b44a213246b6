/*
 * Shows the next-period behaviors for a target and hands the tapped one back to the screen that
 * opened it. The Configuration from the navigation arguments seeds the view model through the
 * injected factory. It also supplies the request key under which the result is posted. Tapping a
 * row posts a fragment result holding the behavior and then pops this screen. The result key is
 * private, so callers read the result with getTappedBehavior.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.fragment.setTitle
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import prinonor.PrinoNorList
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.uicomponents.viewmodels.assistedViewModel

class SelectPrinoNorFragment : SelectPrinoNorFragmentBase() {
  private val navArgs: SelectPrinoNorFragmentArgs by navArgs()

  @Inject
  lateinit var viewModelFactory: SelectPrinoNorViewModelFactory

  /**
   * The factory is read only inside this lambda, so viewModelFactory must be injected before
   * viewModel is first accessed.
   */
  val viewModel: SelectPrinoNorViewModel by assistedViewModel {
    viewModelFactory.create(
      targetFrequency = navArgs.configuration.targetFrequency,
      targetAmount = navArgs.configuration.targetAmount,
      selectedBehavior = navArgs.configuration.selectedBehavior,
    )
  }

  @Composable
  override fun content() {
    PrinoNorList(
      rowViewStates = viewModel.state.rowViewStates,
      onBehaviorTap = { behavior -> onBehaviorSelected(behavior) },
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setTitle(viewModel.state.screenTitle.resolve(requireContext()))
  }

  /**
   * The result is set before popping so the caller's listener for requestKey receives it once this
   * screen leaves the back stack.
   */
  private fun onBehaviorSelected(behavior: TargetNextPeriodBehavior) {
    setFragmentResult(
      requestKey = navArgs.configuration.requestKey,
      result = bundleOf(EXTRA_TAPPED_BEHAVIOR to behavior),
    )
    findNavController().popBackStack()
  }

  @Parcelize
  data class Configuration(
    val targetFrequency: TargetFrequency,
    val targetAmount: Long,
    val selectedBehavior: TargetNextPeriodBehavior,
    val requestKey: String,
  ) : Parcelable

  companion object {
    private const val EXTRA_TAPPED_BEHAVIOR = "tappedBehavior"

    /**
     * Returns null when the key is absent. API 34 and later use the typed overload, and older
     * versions use the deprecated untyped call with a cast.
     */
    fun getTappedBehavior(bundle: Bundle) =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        bundle.getSerializable(EXTRA_TAPPED_BEHAVIOR, TargetNextPeriodBehavior::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getSerializable(EXTRA_TAPPED_BEHAVIOR) as TargetNextPeriodBehavior?
      } as? TargetNextPeriodBehavior
  }
}
