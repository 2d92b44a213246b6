package ynab.overview.tabs.budget.goals.setgoalamount;

/**
 * The object from generatedComponent() must implement this for inject() to cast it.
 */
public interface SetGoalAmountFragmentInjector {
  void injectSetGoalAmountFragment(SetGoalAmountFragment setGoalAmountFragment);
}
