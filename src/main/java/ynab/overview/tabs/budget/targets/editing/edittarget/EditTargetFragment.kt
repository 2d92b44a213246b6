/*
 * Hosts the Compose screen for editing a category target and connects it to a view model built
 * from the navigation arguments. UI actions go to the view model as events. Its one-off effects
 * become navigation to the amount or behavior screens, or a date picker dialog. Those screens
 * answer through fragment result listeners keyed by private request keys, and each answer is fed
 * back to the view model. On exit it posts a DelegatedAction (update or delete) under the caller's
 * request key on the parent fragment manager and pops the back stack, and the caller reads it with
 * fromBundle.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import app.navigation.navigateSafely
import ui.fragment.setTitle
import ynab.app.navigation.FlexibleDatePickerDialogFragment
import ynab.app.navigation.YnabMonthPickerDialog
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFragment
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountFragment

@AndroidEntryPoint
class EditTargetFragment : EditTargetFragmentBase() {

    /**
     * Result handed back to whoever opened this screen; it is Parcelable so it can travel inside a
     * Bundle.
     */
    interface DelegatedAction : Parcelable {
        @Parcelize
        data class Update(
            val newTargetDetails: TargetDetails
        ) : DelegatedAction

        @Parcelize
        data object Delete : DelegatedAction
    }

    /**
     * Parcelled by hand, so writeToParcel and CREATOR.createFromParcel must read and write the
     * fields in exactly the same order and with the same encodings.
     */
    data class Configuration(
        val budgetMonth: YearMonth,
        val categoryId: String,
        val categoryName: String,
        val deletionAllowed: Boolean,
        val existingTargetDetails: TargetDetails?,
        val exitStrategy: EditTargetExitStrategy,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(budgetMonth)
            dest.writeString(categoryId)
            dest.writeString(categoryName)
            // Booleans are stored as an int: 1 for true, 0 for false; the reader treats any
            // non-zero value as true.
            dest.writeInt(if (deletionAllowed) 1 else 0)
            // A presence flag comes before the nullable details. For example, null writes only 0,
            // while a value writes 1 followed by the TargetDetails fields, so the reader knows
            // whether to read them.
            if (existingTargetDetails == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                existingTargetDetails.writeToParcel(dest, flags)
            }
            dest.writeParcelable(exitStrategy, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Configuration> {
                override fun createFromParcel(parcel: Parcel): Configuration {
                    return Configuration(
                        budgetMonth = parcel.readSerializable() as YearMonth,
                        categoryId = parcel.readString()!!,
                        categoryName = parcel.readString()!!,
                        deletionAllowed = parcel.readInt() != 0,
                        existingTargetDetails = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Reads the details inline through TargetDetails' own CREATOR,
                            // mirroring the writeToParcel call above; no class name is stored for
                            // this field.
                            TargetDetails.CREATOR.createFromParcel(parcel)
                        },
                        exitStrategy = parcel.readParcelable<EditTargetExitStrategy>(Configuration::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Configuration>(size)
            }
        }
    }

    companion object {
        /**
         * Separate keys let the listeners in registerResultListeners tell apart which child screen
         * or dialog produced a result.
         */
        private const val REQUEST_KEY_DATE_PICKER = "EditTargetFragment.DatePickerRequestKey"
        private const val REQUEST_KEY_SELECT_BEHAVIOR = "EditTargetFragment.SelectBehaviorRequestKey"
        private const val REQUEST_KEY_SET_AMOUNT = "EditTargetFragment.SetAmountRequestKey"

        /**
         * Reads the "result" entry written by delegateAction and throws IllegalStateException when
         * it is absent or not a DelegatedAction.
         */
        fun fromBundle(bundle: Bundle): DelegatedAction {
            return BundleCompat.getParcelable(bundle, "result", DelegatedAction::class.java)
                ?: error("No delegated action found in bundle.")
        }
    }

    @Inject
    lateinit var viewModelFactory: EditTargetViewModelFactory

    private val navArgs by navArgs<EditTargetFragmentArgs>()

    /**
     * The factory ignores modelClass and always builds through the injected factory with the
     * nav-arg configuration. The first access must therefore come after injection has filled
     * viewModelFactory.
     */
    val viewModel by viewModels<EditTargetViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(navArgs.configuration) as T
            }
        }
    }

    @Composable
    override fun content() {
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()
        val monthPickerState by viewModel.monthPickerState.collectAsStateWithLifecycle()
        // SideEffect runs after each successful recomposition, so the title keeps following
        // viewState.screenTitle.
        SideEffect {
            setTitle(viewState.screenTitle)
        }
        EditTargetScreen(
            viewState = viewState,
            onAction = viewModel::handle,
        )
        // The month dialog exists only while monthPickerState is non-null. Tapping a month first
        // sets it, then ends picking; dismissing only ends picking.
        monthPickerState?.let { state ->
            YnabMonthPickerDialog(
                viewState = state,
                onMonthTapped = {
                    viewModel.handle(EditTargetEvent.SetDueMonth(it))
                    viewModel.handle(EditTargetEvent.EndedMonthPicking)
                },
                onDismissRequest = {
                    viewModel.handle(EditTargetEvent.EndedMonthPicking)
                },
            )
        }
    }

    private fun configureEffectHandling() {
        // Effects are collected only from onViewCreated onward, tied to this fragment's lifecycle.
        viewModel.effects.collectInFragment(this) { effect ->
            when (effect) {
                is EditTargetEffect.ShowSetAmountScreen -> {
                    showSetAmountScreen(effect)
                }
                is EditTargetEffect.ShowSelectBehaviorScreen -> {
                    showSelectBehaviorScreen(effect)
                }
                is EditTargetEffect.ShowDatePicker -> {
                    // The dialog's outcome comes back through the REQUEST_KEY_DATE_PICKER
                    // listener, not through a return value.
                    FlexibleDatePickerDialogFragment.newInstance(
                        configuration = FlexibleDatePickerDialogFragment.Configuration(
                            initialDate = effect.selectedDate,
                            dateRange = effect.allowedDates
                        ),
                        requestKey = REQUEST_KEY_DATE_PICKER,
                    ).show(parentFragmentManager, null)
                }
                is EditTargetEffect.ExitAndDelegateUpdate -> {
                    // The result is set before popping so the caller's listener can receive it
                    // once it is back on screen.
                    delegateAction(
                        requestKey = effect.requestKey,
                        action = DelegatedAction.Update(effect.newTargetDetails),
                    )
                    findNavController().popBackStack()
                }
                is EditTargetEffect.ExitAndDelegateDeletion -> {
                    delegateAction(
                        requestKey = effect.requestKey,
                        action = DelegatedAction.Delete,
                    )
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are registered in onCreate with this fragment as lifecycle owner, so they
        // exist before any child screen can answer and are not tied to the view's lifecycle.
        registerResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureEffectHandling()
    }

    private fun delegateAction(
        requestKey: String,
        action: DelegatedAction,
    ) {
        // The "result" key must match the one fromBundle reads.
        parentFragmentManager.setFragmentResult(
            requestKey,
            bundleOf("result" to action),
        )
    }

    private fun showSetAmountScreen(effect: EditTargetEffect.ShowSetAmountScreen) {
        val action = EditTargetFragmentDirections.actionEditTargetToSetTargetAmount(
            effect.initialAmount,
            requestKey = REQUEST_KEY_SET_AMOUNT,
        )
        findNavController().navigateSafely(action)
    }

    private fun showSelectBehaviorScreen(effect: EditTargetEffect.ShowSelectBehaviorScreen) {
        val action = EditTargetFragmentDirections.actionEditTargetToSelectPrinoNor(
            configuration = SelectPrinoNorFragment.Configuration(
                targetFrequency = effect.frequency,
                targetAmount = effect.amount,
                selectedBehavior = effect.selectedBehavior,
                requestKey = REQUEST_KEY_SELECT_BEHAVIOR,
            ),
        )
        findNavController().navigateSafely(action)
    }

    private fun registerResultListeners() {
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_DATE_PICKER,
            this,
        ) { _, bundle ->
            when (val result = FlexibleDatePickerDialogFragment.getResult(bundle)) {
                // A cancelled picker leaves the due date unchanged.
                FlexibleDatePickerDialogFragment.Result.Cancelled -> Unit
                is FlexibleDatePickerDialogFragment.Result.DateSelected -> {
                    viewModel.handle(EditTargetEvent.SetDueDate(result.date))
                }
            }
        }
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_SELECT_BEHAVIOR,
            this,
        ) { _, bundle ->
            SelectPrinoNorFragment.getTappedBehavior(bundle)?.let {
                viewModel.handle(EditTargetEvent.SetBehavior(it))
            }
        }
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_SET_AMOUNT,
            this,
        ) { _, bundle ->
            val amount = SetTargetAmountFragment.getResult(bundle)
            viewModel.handle(EditTargetEvent.SetAmount(amount))
        }
    }
}
