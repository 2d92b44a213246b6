/*
 * Builds an EditTargetViewModel from the screen's Configuration; EditTargetFragment's viewModels
 * factory calls it.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

interface EditTargetViewModelFactory {
    fun create(configuration: EditTargetFragment.Configuration): EditTargetViewModel
}
