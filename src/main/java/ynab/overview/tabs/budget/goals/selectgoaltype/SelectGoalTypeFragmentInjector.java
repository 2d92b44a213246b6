package ynab.overview.tabs.budget.goals.selectgoaltype;

/**
 * inject() casts the object from generatedComponent() to this type.
 */
public interface SelectGoalTypeFragmentInjector {
  void injectSelectGoalTypeFragment(SelectGoalTypeFragment selectGoalTypeFragment);
}
