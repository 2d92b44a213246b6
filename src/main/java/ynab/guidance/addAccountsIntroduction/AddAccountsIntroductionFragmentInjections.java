package ynab.guidance.addAccountsIntroduction;

import app.navigation.NavigationManager;

public final class AddAccountsIntroductionFragmentInjections {
  public static void injectDependency(AddAccountsIntroductionFragment fragment, NavigationManager impl) {
    // Direct field write; navigationManager must stay visible within this package.
    fragment.navigationManager = impl;
  }
}
