package ynab.overview.tabs.budget.targets.editing.edittarget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the target editor does with a saved or deleted target: apply it itself, or hand it back to
 * the screen that opened it, as a fragment result under [DelegateActions.requestKey].
 */
sealed interface EditTargetExitStrategy : Parcelable {
    @Parcelize
    data object PerformActions : EditTargetExitStrategy

    @Parcelize
    data class DelegateActions(val requestKey: String) : EditTargetExitStrategy
}
