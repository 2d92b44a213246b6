/*
 * Assigns a SetGoalAmountViewModelFactory directly to the fragment's setGoalAmountViewModelFactory
 * field, which must be visible within the package.
 */
package ynab.overview.tabs.budget.goals.setgoalamount;

public final class SetGoalAmountFragmentInjections {
  public static void injectDependency(SetGoalAmountFragment instance,
      SetGoalAmountViewModelFactory dependency) {
    //noinspection all
    instance.setGoalAmountViewModelFactory = dependency;
  }
}
