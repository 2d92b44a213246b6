/*
 * Assigns an EditTargetViewModelFactory directly to the fragment's viewModelFactory field, which
 * must be visible within the package.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget;

public final class EditTargetFragmentInjections {
  public static void injectDependency(EditTargetFragment instance,
      EditTargetViewModelFactory dependency) {
    //noinspection all
    instance.viewModelFactory = dependency;
  }
}
