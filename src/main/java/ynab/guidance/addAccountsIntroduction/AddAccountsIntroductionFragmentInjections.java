package ynab.guidance.addAccountsIntroduction;

import app.navigation.NavigationManager;

public final class AddAccountsIntroductionFragmentInjections {
  public static void injectDependency(AddAccountsIntroductionFragment fragment, NavigationManager impl) {
    // Direct field write; navigationHub must stay visible within this package.
    fragment.navigationHub = impl;
  }
}
