package ynab.overview.tabs.budget.goals.selectgoaltype;

/**
 * inject() casts the object from q() to this type.
 */
public interface SelectGoalTypeFragmentInjector {
  void injectSelectGoalTypeFragment(SelectGoalTypeFragment selectGoalTypeFragment);
}
